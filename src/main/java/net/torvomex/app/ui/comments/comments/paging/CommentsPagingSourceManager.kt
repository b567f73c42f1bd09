/*
 * Keeps a pending command and the most recently created paging source. removeComment, addComment
 * and refresh each store a command and invalidate that source. createPagingSource passes the
 * stored command to the new source and then resets it to Refresh. A command therefore reaches only
 * the next source created.
 */
package net.torvomex.app.ui.comments.comments.paging

import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.viewdata.data.models.comments.CommentViewData

class CommentsPagingSourceManager(
    private val commentsUseCase: CommentsUseCase,
) {
    /**
     * Only the latest source is tracked, so invalidating never affects earlier ones.
     */
    private var lastPagingSource: CommentsPagingSource? = null
    private var command: CommentsPagingSourceCommand = CommentsPagingSourceCommand.Refresh

    fun removeComment(commentId: String) {
        command = CommentsPagingSourceCommand.RemoveItem(commentId)
        lastPagingSource?.invalidate()
    }

    /**
     * The default position 0 inserts the comment at the top of the loaded list.
     */
    fun addComment(item: CommentViewData, position: Int = 0) {
        command = CommentsPagingSourceCommand.AddItem(item, position)
        lastPagingSource?.invalidate()
    }

    fun refresh() {
        command = CommentsPagingSourceCommand.Refresh
        lastPagingSource?.invalidate()
    }

    fun createPagingSource(postId: String? = null, commentId: String? = null): CommentsPagingSource {
        val source = CommentsPagingSource(
            postId,
            commentId,
            commentsUseCase,
            command,
        )
        lastPagingSource = source
        // Without this reset, a later source would replay the same add or remove.
        resetCommand()
        return source
    }

    private fun resetCommand() {
        command = CommentsPagingSourceCommand.Refresh
    }
}
