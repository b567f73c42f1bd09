/*
 * Updates single loaded comments in place after a like, edit or reply-count change. Each function
 * finds the first Comment in the current snapshot whose id matches and writes the new values into
 * its CommentViewData. It then calls notifyItemChanged on that index, so only that row is rebound
 * and no page is reloaded.
 */
@file:JvmName("CommentAdapterKt")

package net.torvomex.app.ui.comments.adapter

import net.torvomex.app.ui.comments.adapter.type.CommentTypes
import net.torvomex.io_network.models.comment.CommentLikeResponse
import net.torvomex.viewdata.data.models.comments.CommentViewData

/**
 * Returns the updated comment, or null if no loaded row has response.commentId. For example, a
 * response with id 7, liked and 12 likes, matching row 3, sets both fields and refreshes row 3.
 */
fun CommentAdapter.updateLikeState(response: CommentLikeResponse): CommentViewData? {
    val index = snapshot()
        .indexOfFirst { item ->
            item is CommentTypes.Comment && response.commentId == item.data.id
        }

    // indexOfFirst gives -1 when the comment is not among the loaded pages.
    if (index < 0) {
        return null
    }

    val result = snapshot()[index]

    return if (result is CommentTypes.Comment) {
        val data = result.data
        data.isLiked = response.isLiked
        data.likesCount = response.likesCount
        notifyItemChanged(index)
        data
    } else {
        null
    }
}

/**
 * Copies only the text; the row's other fields keep their loaded values.
 */
fun CommentAdapter.updateCommentState(comment: CommentViewData) {
    val index = snapshot()
        .indexOfFirst { item ->
            item is CommentTypes.Comment && comment.id == item.data.id
        }

    if (index < 0) {
        return
    }

    val commentItem = snapshot()[index]

    if (commentItem is CommentTypes.Comment) {
        val data = commentItem.data
        data.text = comment.text
        notifyItemChanged(index)
    }
}

/**
 * Copies only threadSize, so the reply count changes without touching the text or likes.
 */
fun CommentAdapter.updateCommentThreadSize(comment: CommentViewData) {
    val index = snapshot()
        .indexOfFirst { item ->
            item is CommentTypes.Comment && comment.id == item.data.id
        }

    if (index < 0) {
        return
    }

    val commentItem = snapshot()[index]

    if (commentItem is CommentTypes.Comment) {
        val data = commentItem.data
        data.threadSize = comment.threadSize
        notifyItemChanged(index)
    }
}
