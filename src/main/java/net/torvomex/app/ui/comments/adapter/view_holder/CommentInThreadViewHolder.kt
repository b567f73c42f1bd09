/*
 * Binds one comment shown inside a thread to an item_comment_in_thread row. The layout's root view
 * is given the details styling, filled from the comment data and wired to the shared comments
 * listener.
 */
package net.torvomex.app.ui.comments.adapter.view_holder

import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate

import net.torvomex.app.R
import net.torvomex.app.databinding.ItemCommentInThreadBinding
import net.torvomex.app.ui.comments.adapter.listener.CommentsAdapterListener
import net.torvomex.app.ui.comments.widget.bindListener
import net.torvomex.viewdata.data.models.comments.CommentViewData

class CommentInThreadViewHolder(
    view: View,
    private val listener: CommentsAdapterListener,
) : BaseViewHolder<CommentViewData>(view) {

    private val binding by viewBinding { ItemCommentInThreadBinding.bind(itemView) }

    override fun bind(item: CommentViewData) {
        binding.root.apply {
            // Applied on every bind, not once at creation, and always before the comment content
            // is set.
            customizeForDetails()
            setComment(item)
            bindListener(listener, item)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: CommentsAdapterListener) =
            CommentInThreadViewHolder(parent.inflate(R.layout.item_comment_in_thread), listener)
    }
}
