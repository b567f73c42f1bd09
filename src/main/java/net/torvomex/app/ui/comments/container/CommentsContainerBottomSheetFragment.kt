/*
 * Hosts comment screens as child fragments inside a bottom sheet dialog. The post id from
 * newInstance is stored as an Int argument, then copied as a String onto the top child fragment
 * once the view exists. Back presses pop the child back stack before closing the sheet. A listener
 * registered in onCreate allows dragging only while CommentsFragment or CommentDetailsFragment is
 * on top.
 */
package net.torvomex.app.ui.comments.container

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragmentDialogBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.torvomex.app.R
import net.torvomex.app.ui.comments.comments.CommentsFragment
import net.torvomex.app.ui.comments.details.CommentDetailsFragment

class CommentsContainerBottomSheetFragment :
    BaseMVVMFragmentDialogBottomSheet(R.layout.bottom_sheet_fragment_comments) {


    companion object {

        const val TAG: String = "CommentsContainerBottomSheetFragment"
        const val POST_ID_ARG: String = "POST_ID_ARG"


        /**
         * Use this factory so that handleArguments finds the post id argument.
         */
        fun newInstance(postId: Int) = CommentsContainerBottomSheetFragment().apply {

            arguments = bundleOf(POST_ID_ARG to postId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme_Comments)
        // Registered before the view exists, so later child back stack changes update
        // draggability.
        initBackStackListener()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        handleArguments()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {

        return object : BottomSheetDialog(requireContext(), theme) {

            override fun onBackPressed() {
                // popBackStackImmediate returns false when the back stack is empty, and only then
                // is the dialog cancelled.
                if (!childFragmentManager.popBackStackImmediate()) {
                    cancel()
                }
            }

            // Nested screens that can't be cancelled are popped instead of closing the sheet
            override fun cancel() {
                val lastFragment = childFragmentManager.fragments.lastOrNull()
                // True only when the top child is neither comments screen; with no children the
                // dialog closes.
                val isCancelledByPopBackStack =
                    lastFragment != null && !getCanBeCancelled(lastFragment)
                if (isCancelledByPopBackStack) childFragmentManager.popBackStack()
                if (!isCancelledByPopBackStack) super.cancel()
            }
        }
    }


    private fun handleArguments() {
        // getInt returns 0 for a missing key, so requireNotNull fails only when there is no
        // arguments bundle.
        val postId = requireNotNull(arguments?.getInt(POST_ID_ARG))
        // Needs at least one child fragment here, because last() throws on an empty list; an id of
        // 42 arrives as "42".
        childFragmentManager.fragments.last().also {
            it.arguments = bundleOf("POST_ID_ARG" to postId.toString())
        }
    }

    private fun initBackStackListener() {
        childFragmentManager.addOnBackStackChangedListener {
            val fragment = childFragmentManager.fragments.lastOrNull() ?: return@addOnBackStackChangedListener
            (dialog as BottomSheetDialog).behavior.isDraggable = isDraggable(fragment)
        }
    }

    private fun isDraggable(fragment: Fragment): Boolean {
        return when (fragment) {
            is CommentsFragment,
            is CommentDetailsFragment
            -> true

            else -> false
        }
    }

    private fun getCanBeCancelled(fragment: Fragment): Boolean {
        return when (fragment) {
            is CommentsFragment,
            is CommentDetailsFragment
            -> true

            else -> false
        }
    }
}
