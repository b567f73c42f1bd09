/*
 * Binds a top-level comment to an item_comment row. The layout's root view takes the comment data
 * and is wired to the shared comments listener. Unlike CommentInThreadViewHolder, there is no
 * details styling step.
 */
package net.torvomex.app.ui.comments.adapter.view_holder

import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate

import net.torvomex.app.R
import net.torvomex.app.databinding.ItemCommentBinding
import net.torvomex.app.ui.comments.adapter.listener.CommentsAdapterListener
import net.torvomex.app.ui.comments.widget.bindListener
import net.torvomex.viewdata.data.models.comments.CommentViewData

class CommentViewHolder(
    view: View,
    private val listener: CommentsAdapterListener,
) : BaseViewHolder<CommentViewData>(view) {

    /**
     * The binding is created lazily from itemView, which is the view inflated in newInstance, so
     * binding.root is that same row view.
     */
    private val binding by viewBinding { ItemCommentBinding.bind(itemView) }

    override fun bind(item: CommentViewData) {
        binding.root.apply {
            setComment(item)
            bindListener(listener, item)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: CommentsAdapterListener) =
            CommentViewHolder(parent.inflate(R.layout.item_comment), listener)
    }
}
