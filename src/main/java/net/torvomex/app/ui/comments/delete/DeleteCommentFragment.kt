/*
 * Confirms deletion of a single comment from inside a parent bottom sheet. The view model is built
 * with the comment id from the arguments, and the delete button passes it the post id. When the
 * view model emits a successful-deletion event, the fragment posts the emitted id as a fragment
 * result under REQUEST_KEY and pops itself off the parent's back stack. Other fragments receive
 * that id through deleteCommentFragmentResult.
 */
package net.torvomex.app.ui.comments.delete

import android.content.res.Configuration
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import com.torvomex.core_ein_des_ein.extensions.getHeightWithoutSystemBarsInsets
import com.torvomex.core_ein_des_ein.extensions.getWidthWithoutSystemBarsInsets
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentDeleteCommentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeleteCommentFragment : BaseMVVMFragment<DeleteCommentViewModel>(
    layout = R.layout.fragment_delete_comment,
    viewModelClass = DeleteCommentViewModel::class
) {


    companion object {
        const val TAG = "DeleteCommentFragment"

        /**
         * Each key is TAG plus a suffix, so COMMENT_ID_ARG is
         * "DeleteCommentFragment_COMMENT_ID_ARG".
         */
        const val COMMENT_ID_ARG = TAG + "_COMMENT_ID_ARG"
        const val POST_ID_ARG = TAG + "_POST_ID_ARG"

        const val REQUEST_KEY = TAG + "_REQUEST_KEY"
        const val COMMENT_ID_RESPONSE_KEY = TAG + "_COMMENT_ID_RESPONSE_KEY"


        /**
         * Any result whose bundle has no string under COMMENT_ID_RESPONSE_KEY is dropped by
         * mapNotNull, so collectors only ever see comment ids.
         */
        fun Fragment.deleteCommentFragmentResult(): Flow<String> {
            return this.fragmentResult(REQUEST_KEY).mapNotNull {
                it.bundle.getString(COMMENT_ID_RESPONSE_KEY)
            }
        }

        /**
         * Both ids belong here because the view model and postId read them back from these
         * arguments.
         */
        fun newInstance(commentId: String, postId: String): DeleteCommentFragment = DeleteCommentFragment().apply {
            arguments = bundleOf(COMMENT_ID_ARG to commentId, POST_ID_ARG to postId)
        }

    }

    /**
     * The comment id is required: without COMMENT_ID_ARG, the first access to the view model
     * throws IllegalArgumentException.
     */
    override val viewModel: DeleteCommentViewModel by viewModel {
        parametersOf(
            arguments?.getString(COMMENT_ID_ARG)
                ?: throw IllegalArgumentException("Required value was null.")
        )
    }

    /**
     * Unlike the comment id, a missing post id becomes an empty string.
     */
    private val postId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(POST_ID_ARG)
            ?: ""
    }

    private val binding by viewBinding(FragmentDeleteCommentBinding::bind)

    /**
     * The parent fragment must be a BottomSheetDialogFragment, and the result is null when its
     * dialog is absent or is not a BottomSheetDialog.
     */
    private fun getParentBottomSheetDialog(): BottomSheetDialog? {
        return (parentFragment as BottomSheetDialogFragment).dialog as? BottomSheetDialog
    }

    override fun initUI() = with(binding) {
        fillMaxSize()

        // The outcome of the deletion comes back through successfulDeletedEvent, not from this
        // call.
        mbDelete.setDebounceOnClickListener {
            viewModel.deleteComment(postId)
        }
        mbAbort.setDebounceOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * The window size without system bars can change on rotation, so the root is sized again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fillMaxSize()
    }

    override fun onBindEvents() {
        lifecycleScope.observe(viewModel.successfulDeletedEvent) {
            // The result is set before popping, so the listener gets the id as this fragment
            // closes.
            setFragmentResult(REQUEST_KEY, bundleOf(COMMENT_ID_RESPONSE_KEY to it))
            parentFragmentManager.popBackStack()
        }
    }

    // Stretches the content to the parent bottom sheet window's size without system bars
    private fun fillMaxSize() {
        // Each lookup returns early and leaves the current layout params as they are when the
        // dialog, window or inset-adjusted size is unavailable.
        val bottomSheetDialog = getParentBottomSheetDialog() ?: return
        val window = bottomSheetDialog.window ?: return
        val height = window.getHeightWithoutSystemBarsInsets() ?: return
        val width = window.getWidthWithoutSystemBarsInsets() ?: return

        val root = binding.root
        val params = root.layoutParams
        params.height = height
        params.width = width
        // Assigning layoutParams again makes the view request a new layout, which changing the
        // fields alone would not do.
        root.layoutParams = params
    }

}
