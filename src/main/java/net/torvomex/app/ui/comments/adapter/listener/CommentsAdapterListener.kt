/*
 * Callbacks from comment rows. Implementers must handle likes and the three-dots menu, while
 * comment and add-comment taps do nothing by default.
 */
package net.torvomex.app.ui.comments.adapter.listener

import net.torvomex.viewdata.data.models.comments.CommentViewData

interface CommentsAdapterListener {

    fun onLikeClicked(comment: CommentViewData)

    fun onThreeDotsClicked(comment: CommentViewData)

    fun onCommentClicked(comment: CommentViewData) {}

    fun onAddCommentClicked(comment: CommentViewData) {}
}
