package net.torvomex.app.ui.comments.adapter.diff_util

import androidx.recyclerview.widget.DiffUtil
import net.torvomex.app.ui.comments.adapter.type.CommentTypes

/**
 * The add-comment row matches only itself; comments match by id and are the same when their data
 * is equal.
 */
object CommentsDiffUtil : DiffUtil.ItemCallback<CommentTypes>() {

    override fun areItemsTheSame(oldItem: CommentTypes, newItem: CommentTypes): Boolean =
        when {
            oldItem is CommentTypes.Comment && newItem is CommentTypes.Comment ->
                oldItem.data.id == newItem.data.id
            else -> oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: CommentTypes, newItem: CommentTypes): Boolean =
        oldItem == newItem
}
