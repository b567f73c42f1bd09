/*
 * Shows one comment and its replies as a paged list, with a back button and a close button. The
 * root comment comes from the arguments. It is passed to the Koin view model and is also shown at
 * once, with an add comment row, before any replies load. Results from the add, delete and report
 * screens arrive as flows and go to the view model. The view model's events then patch single
 * adapter items in place. When the root comment is deleted, the screen sets a result under
 * REQUEST_KEY and pops itself; callers read that result through commentDetailsFragmentResult.
 */
package net.torvomex.app.ui.comments.details

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentCommentDetailsBinding
import net.torvomex.app.ui.comments.adapter.CommentAdapter
import net.torvomex.app.ui.comments.adapter.listener.AddCommentAdapterListener
import net.torvomex.app.ui.comments.adapter.listener.CommentsAdapterListener
import net.torvomex.app.ui.comments.adapter.type.CommentTypes
import net.torvomex.app.ui.comments.adapter.updateCommentState
import net.torvomex.app.ui.comments.adapter.updateCommentThreadSize
import net.torvomex.app.ui.comments.adapter.updateLikeState
import net.torvomex.app.ui.comments.add_comment.AddCommentFragment
import net.torvomex.app.ui.comments.base.BaseCommentsListFragment
import net.torvomex.app.ui.comments.delete.DeleteCommentFragment
import net.torvomex.app.ui.comments.report.ReportCommentFragment
import net.torvomex.viewdata.data.models.comments.CommentViewData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CommentDetailsFragment :
    BaseCommentsListFragment<CommentDetailsViewModel>(
        R.layout.fragment_comment_details,
        CommentDetailsViewModel::class
    ) {

    /**
     * The view model is built with the CommentViewData from the arguments, so a fragment created
     * without COMMENT_ARG throws the first time viewModel is used.
     */
    override val viewModel: CommentDetailsViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<CommentViewData>(COMMENT_ARG)
                ?: throw IllegalArgumentException("Required value was null.")
        )
    }

    private val binding: FragmentCommentDetailsBinding by viewBinding(FragmentCommentDetailsBinding::bind)

    private val rootComment: CommentViewData by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable(COMMENT_ARG)
            ?: throw IllegalStateException("$TAG require $COMMENT_ARG")
    }

    /**
     * Kept per fragment instance, not per view, so the loaded pages survive view recreation. The
     * add comment row opens the same screen as the launch flag.
     */
    internal val commentsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CommentAdapter(
            isDetails = true,
            commentAdapterListener = createCommentListener(),
            addCommentAdapterListener = AddCommentAdapterListener {
                navigateToAddComment()
            }
        )
    }

    override fun initUI() {
        // Runs on every view creation, before the list is set up.
        handleArgumentOpenAddComment()
        initCommentsRecyclerView()
        binding.ivClose.setDebounceOnClickListener { closeDialog() }
        binding.ivBack.setDebounceOnClickListener { parentFragmentManager.popBackStack() }
    }

    override fun showScrim(show: Boolean) {
        binding.vDialogScrim.visibleOrGone(show)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it lets go of the list it was bound to.
        binding.rvComments.adapter = null
        super.onDestroyView()
    }

    override fun onBindStates() {
        with(viewLifecycleOwner.lifecycleScope) {
            // submitData suspends while the given PagingData is being collected, so each emission
            // gets its own coroutine instead of blocking the observer.
            observe(viewModel.pagingCommentsState) {
                launch { commentsAdapter.submitData(it) }
            }
        }
    }

    override fun onBindEvents() {
        // Result flows and the root-deleted event are tied to the fragment lifecycle. The adapter
        // updates below are tied to the view lifecycle, because they touch items bound to the
        // view. A comment that was deleted and one that was reported are both removed the same
        // way.
        with(lifecycleScope) {
            observe(with(AddCommentFragment) { addCommentFragmentResult() }, ::handleAddCommentFragmentResult)
            observe(with(DeleteCommentFragment) { deleteCommentFragmentResult() }, viewModel::removeComment)
            observe(with(ReportCommentFragment) { reportCommentFragmentResult() }, viewModel::removeComment)

            observe(viewModel.rootCommentDeletedEvent, ::handleRootCommentDeleted)
        }
        with(viewLifecycleOwner.lifecycleScope) {
            observe(viewModel.commentLikedEvent, commentsAdapter::updateLikeState)
            observe(viewModel.commentEditedEvent, commentsAdapter::updateCommentState)

            observe(viewModel.threadSizeChangedEvent, commentsAdapter::updateCommentThreadSize)
        }
    }

    private fun handleArgumentOpenAddComment() {
        // Arguments are kept when the fragment is recreated, which is why the flag must be written
        // back into the same bundle.
        arguments?.let { bundle ->
            if (bundle.getBoolean(IS_NEED_OPEN_ADD_COMMENT_SCREEN_ARG, false)) {
                // Reset the flag so the add comment screen is opened only once
                bundle.putBoolean(IS_NEED_OPEN_ADD_COMMENT_SCREEN_ARG, false)
                navigateToAddComment()
            }
        }
    }

    internal fun handleAddCommentFragmentResult(commentText: String) {
        // The local copy allows a smart cast. A non-null selectedComment means the text replaces
        // that comment; null means the text is posted as a new reply.
        val selectedComment = selectedComment
        if (selectedComment == null) {
            viewModel.addComment(commentText)
        } else {
            viewModel.editComment(selectedComment, commentText)
        }
    }

    /**
     * The parent receives CommentDetailsResult.Deleted carrying the id before this screen leaves
     * the back stack.
     */
    internal fun handleRootCommentDeleted(commentId: String) {
        setFragmentResult(
            REQUEST_KEY, bundleOf(
                COMMENT_DETAILS_RESPONSE_KEY to CommentDetailsResult.Deleted(commentId)
            )
        )
        parentFragmentManager.popBackStack()
    }

    private fun initCommentsRecyclerView() {
        binding.rvComments.adapter = commentsAdapter
        // Show the root comment and the add comment item until the replies are loaded
        if (commentsAdapter.snapshot().isEmpty()) {
            commentsAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(
                listOf(CommentTypes.Comment(rootComment), CommentTypes.AddComment)
            ))
        }
    }

    private fun createCommentListener() = object : CommentsAdapterListener {
        override fun onLikeClicked(comment: CommentViewData) {
            // Liking and opening the menu both run only through
            // userRoleHelper.doOrOpenAuthorizeScreen.
            userRoleHelper.doOrOpenAuthorizeScreen { viewModel.likeComment(comment) }
        }

        override fun onThreeDotsClicked(comment: CommentViewData) {
            userRoleHelper.doOrOpenAuthorizeScreen { openCommentMenu(comment) }
        }
    }

    companion object {
        const val TAG = "CommentDetailsFragment"

        const val COMMENT_DETAILS_RESPONSE_KEY = "COMMENT_DETAILS_RESPONSE_KEY"
        const val IS_NEED_OPEN_ADD_COMMENT_SCREEN_ARG =
            "IS_NEED_OPEN_ADD_COMMENT_SCREEN_ARG"
        const val COMMENT_ARG = "COMMENT_ARG"

        /**
         * The add comment screen opens on first display only when isNeedOpenAddCommentScreen is
         * true; it defaults to false.
         */
        fun newInstance(
            comment: CommentViewData,
            isNeedOpenAddCommentScreen: Boolean = false
        ) =
            CommentDetailsFragment().apply {
                arguments = bundleOf(
                    COMMENT_ARG to comment,
                    IS_NEED_OPEN_ADD_COMMENT_SCREEN_ARG to isNeedOpenAddCommentScreen
                )
            }

        const val REQUEST_KEY = "CommentDetailsFragment_REQUEST_KEY"

        /**
         * Bundles under REQUEST_KEY that lack a CommentDetailsResult under the response key are
         * dropped by mapNotNull.
         */
        fun Fragment.commentDetailsFragmentResult(): Flow<CommentDetailsResult> =
            fragmentResult(REQUEST_KEY).mapNotNull {
                it.bundle.getParcelable<CommentDetailsResult>(COMMENT_DETAILS_RESPONSE_KEY)
            }
    }
}
