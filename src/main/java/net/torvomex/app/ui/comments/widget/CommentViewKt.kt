/*
 * Binds a CommentView's four callbacks to a CommentsAdapterListener, each one passing the comment
 * given here. Call it again whenever the view gets a new comment so clicks report the current
 * item.
 */
@file:JvmName("CommentViewKt")

package net.torvomex.app.ui.comments.widget

import net.torvomex.app.ui.comments.adapter.listener.CommentsAdapterListener
import net.torvomex.viewdata.data.models.comments.CommentViewData

fun CommentView.bindListener(
    listener: CommentsAdapterListener,
    comment: CommentViewData,
) {
    onCommentClicked {
        listener.onCommentClicked(comment)
    }

    onAddCommentClicked {
        listener.onAddCommentClicked(comment)
    }

    onLikeClicked {
        listener.onLikeClicked(comment)
    }

    onThreeDotsClicked {
        listener.onThreeDotsClicked(comment)
    }
}
