/*
 * Items of the comment list: a single add-comment entry or a wrapped comment.
 */
package net.torvomex.app.ui.comments.adapter.type

import net.torvomex.viewdata.data.models.comments.CommentViewData

sealed interface CommentTypes {

    object AddComment : CommentTypes

    data class Comment(
        val data: CommentViewData,
    ) : CommentTypes
}
