/*
 * Lets the user type or edit a comment and returns the text to whoever opened it through the
 * fragment result API. An optional earlier draft passed to newInstance is copied into the field
 * once. The send button publishes the text under a private request key and pops the back stack,
 * and addCommentFragmentResult reads that same key.
 */
package net.torvomex.app.ui.comments.add_comment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.base.fragment.BaseFragment
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import com.torvomex.core_ein_des_ein.extensions.openKeyboard
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentAddCommentBinding

class AddCommentFragment : BaseFragment(R.layout.fragment_add_comment) {

    private val binding: FragmentAddCommentBinding by viewBinding {
        FragmentAddCommentBinding.bind(requireView())
    }

    override fun initUI() = with(binding) {
        handleOldCommentArgument()
        etComment.openKeyboard()
        ivSend.setDebounceOnClickListener { addComment() }
        // A tap on the root view closes the screen without sending a result.
        root.setDebounceOnClickListener { parentFragmentManager.popBackStack() }
    }

    private fun handleOldCommentArgument() {
        arguments?.getString(OLD_COMMENT_ARG)?.let { oldComment ->
            arguments?.putString(OLD_COMMENT_ARG, null)
            binding.etComment.setText(oldComment)
        }
    }

    private fun addComment() {
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = bundleOf(NEW_COMMENT_KEY to binding.etComment.text()),
        )
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val TAG = "AddCommentFragment"

        private const val REQUEST_KEY = "REQUEST_KEY_$TAG"
        private const val OLD_COMMENT_ARG = "OLD_COMMENT_ARG"
        private const val NEW_COMMENT_KEY = "NEW_COMMENT_KEY"

        /**
         * Results whose bundle has no string under the comment key are dropped by mapNotNull
         * rather than emitted.
         */
        fun Fragment.addCommentFragmentResult(): Flow<String> =
            fragmentResult(REQUEST_KEY).mapNotNull { result -> result.bundle.getString(NEW_COMMENT_KEY) }

        fun newInstance(oldComment: String?) = AddCommentFragment().apply {
            arguments = bundleOf(OLD_COMMENT_ARG to oldComment)
        }
    }
}
