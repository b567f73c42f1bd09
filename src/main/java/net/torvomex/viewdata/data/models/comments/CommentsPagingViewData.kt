/*
 * One page of comments, with its page number and the maxPage bound.
 */
package net.torvomex.viewdata.data.models.comments

data class CommentsPagingViewData(
    val page: Int,
    val maxPage: Int,
    val data: List<CommentViewData>
)
