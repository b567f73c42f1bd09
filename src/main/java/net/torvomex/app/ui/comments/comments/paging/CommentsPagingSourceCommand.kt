/*
 * One-shot instructions for the next load of a CommentsPagingSource: refetch from the first page,
 * or drop or insert one comment locally.
 */
package net.torvomex.app.ui.comments.comments.paging

import net.torvomex.viewdata.data.models.comments.CommentViewData

sealed interface CommentsPagingSourceCommand {
    object Refresh : CommentsPagingSourceCommand

    data class RemoveItem(val commentId: String) : CommentsPagingSourceCommand

    data class AddItem(val item: CommentViewData, val position: Int) : CommentsPagingSourceCommand
}
