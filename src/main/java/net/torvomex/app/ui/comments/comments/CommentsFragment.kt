/*
 * Shows a post's comments as a paged list that starts with an add-comment row, and routes taps on
 * rows to the details, like, menu and add-comment flows. The view model is built from the post id
 * argument. Its paging state fills the adapter, and its like and edit events patch single rows in
 * place. Results from the add, delete, report and details screens come back through observed
 * streams and become view model calls. Details are pushed onto the parent fragment manager using
 * the slide-up animation defined at the end.
 */
package net.torvomex.app.ui.comments.comments

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone
import kotlinx.coroutines.launch
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentCommentsBinding
import net.torvomex.app.ui.comments.adapter.CommentAdapter
import net.torvomex.app.ui.comments.adapter.listener.AddCommentAdapterListener
import net.torvomex.app.ui.comments.adapter.listener.CommentsAdapterListener
import net.torvomex.app.ui.comments.adapter.type.CommentTypes
import net.torvomex.app.ui.comments.adapter.updateCommentState
import net.torvomex.app.ui.comments.adapter.updateLikeState
import net.torvomex.app.ui.comments.add_comment.AddCommentFragment
import net.torvomex.app.ui.comments.base.BaseCommentsListFragment
import net.torvomex.app.ui.comments.delete.DeleteCommentFragment
import net.torvomex.app.ui.comments.details.CommentDetailsFragment
import net.torvomex.app.ui.comments.details.CommentDetailsResult
import net.torvomex.app.ui.comments.report.ReportCommentFragment
import net.torvomex.viewdata.data.models.comments.CommentViewData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CommentsFragment : BaseCommentsListFragment<CommentsViewModel>(
    R.layout.fragment_comments,
    CommentsViewModel::class
) {
    private val binding by viewBinding(FragmentCommentsBinding::bind)
    /**
     * The post id argument is mandatory: if POST_ID_ARG is missing, requireNotNull throws when the
     * view model is first resolved.
     */
    override val viewModel: CommentsViewModel by viewModel { parametersOf(requireNotNull(arguments?.getString(POST_ID_ARG))) }
    /**
     * There is one adapter per fragment instance, and it is kept across view recreation. That is
     * why onDestroyView detaches it and initCommentsRecyclerView seeds it only while it is empty.
     */
    internal val commentsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CommentAdapter(
            false,
            createCommentsAdapterListener(),
            AddCommentAdapterListener { navigateToAddComment() }
        )
    }

    companion object {
        const val POST_ID_ARG = "POST_ID_ARG"

        /**
         * This single-page data holds only the add-comment row, so the list has that entry before
         * the view model delivers any comments.
         */
        val INITIAL_COMMENTS_DATA: PagingData<CommentTypes> = PagingData.from(listOf(CommentTypes.AddComment))
    }

    override fun initUI() {
        with(binding) {
            initCommentsRecyclerView()

            ivClose.setDebounceOnClickListener {
                closeDialog()
            }
        }
    }

    override fun onBindStates() {
        with(viewLifecycleOwner.lifecycleScope) {
            observe(viewModel.pagingCommentsState) {
                // submitData suspends while its generation is active, so each emission gets its
                // own coroutine in the view scope and the observer is not held up.
                launch {
                    commentsAdapter.submitData(it)
                }
            }
        }
    }

    override fun showScrim(show: Boolean) {
        binding.vDialogScrim.visibleOrGone(show)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it lets go of the list it was bound to.
        binding.rvComments.adapter = null
        super.onDestroyView()
    }

    override fun onBindEvents() {
        // These result streams are observed on the fragment's own lifecycleScope, unlike the
        // adapter updates below, which are tied to the view's lifecycle.
        with(lifecycleScope) {
            observe(with(AddCommentFragment) { addCommentFragmentResult() }, ::handleAddCommentFragmentResult)
            // Delete and report results both end the same way, by removing the emitted comment
            // from the list.
            observe(with(DeleteCommentFragment) { deleteCommentFragmentResult() }, viewModel::removeComment)
            observe(with(ReportCommentFragment) { reportCommentFragmentResult() }, viewModel::removeComment)
            observe(with(CommentDetailsFragment) { commentDetailsFragmentResult() }, ::handleCommentDetailsResult)
        }

        viewLifecycleOwner.lifecycleScope.observe(viewModel.commentLikedEvent) {
            commentsAdapter.updateLikeState(it)
        }
        viewLifecycleOwner.lifecycleScope.observe(viewModel.commentEditedEvent, commentsAdapter::updateCommentState)
    }

    /**
     * A comment chosen for editing is edited; otherwise the text is added as a new comment.
     */
    internal fun handleAddCommentFragmentResult(commentText: String) {
        // The base-class property is copied into a local so the null check can smart-cast it. A
        // null selection means the text is new, not an edit.
        val selectedComment = selectedComment
        if (selectedComment == null) viewModel.addComment(commentText)
        else viewModel.editComment(selectedComment, commentText)
    }

    private fun initCommentsRecyclerView() {
        with(binding.rvComments) {
            adapter = commentsAdapter
        }

        // seed the list with the add-comment item only once
        if (commentsAdapter.snapshot().isEmpty()) {
            // This lifecycle overload submits without suspending. On a recreated view the adapter
            // still holds its pages, so they are not replaced by the seed.
            commentsAdapter.submitData(viewLifecycleOwner.lifecycle, INITIAL_COMMENTS_DATA)
        }
    }

    private fun navigateToCommentDetails(
        comment: CommentViewData,
        isNeedOpenAddCommentScreen: Boolean = false
    ) {
        // The transaction is added to the back stack, so Back pops the details and plays the pop
        // animations. The tag lets the details fragment be found later.
        parentFragmentManager.commit {
            setReorderingAllowed(true)
            defaultSlideUpAnim()
            addToBackStack("CommentDetailsFragment")
            replace(
                R.id.fragment_container_comments,
                CommentDetailsFragment.newInstance(comment, isNeedOpenAddCommentScreen),
                "CommentDetailsFragment"
            )
        }
    }

    internal fun handleCommentDetailsResult(result: CommentDetailsResult) {
        // Other result kinds need no change to this list and are ignored.
        if (result is CommentDetailsResult.Deleted) {
            viewModel.removeComment(result.commentId)
        }
    }

    private fun createCommentsAdapterListener() = object : CommentsAdapterListener {
        override fun onCommentClicked(comment: CommentViewData) {
            navigateToCommentDetails(comment)
        }

        override fun onAddCommentClicked(comment: CommentViewData) {
            // The details screen is asked to open the add-comment screen straight away only for
            // authorized users. Other users just see the details.
            navigateToCommentDetails(comment, isNeedOpenAddCommentScreen = userRoleHelper.isAuthorized())
        }

        override fun onLikeClicked(comment: CommentViewData) {
            // Both liking and the comment menu go through userRoleHelper's authorization gate, not
            // straight to the action.
            userRoleHelper.doOrOpenAuthorizeScreen {
                viewModel.likeComment(comment)
            }
        }

        override fun onThreeDotsClicked(comment: CommentViewData) {
            userRoleHelper.doOrOpenAuthorizeScreen {
                openCommentMenu(comment)
            }
        }
    }
}

/**
 * The arguments are in the order enter, exit, popEnter, popExit. The same slide-out animation
 * serves both the exit and the pop-enter steps.
 */
fun FragmentTransaction.defaultSlideUpAnim(): FragmentTransaction {
    return setCustomAnimations(
        R.anim.slide_in_comments,
        R.anim.slide_out_comments,
        R.anim.slide_out_comments,
        R.anim.slide_comments_pop_out
    )
}
