/*
 * Shows a fixed add-comment row in the comments list and forwards taps anywhere on the row to the
 * listener's onClick.
 */
package net.torvomex.app.ui.comments.adapter.view_holder

import android.view.View
import android.view.ViewGroup

import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener

import kotlin.Unit

import net.torvomex.app.R
import net.torvomex.app.ui.comments.adapter.listener.AddCommentAdapterListener

class AddCommentViewHolder(
    view: View,
    listener: AddCommentAdapterListener,
) : BaseViewHolder<Unit>(view) {

    init {
        view.setDebounceOnClickListener { listener.onClick() }
    }

    /**
     * Nothing to bind. The row carries no data, so the item type is Unit and the row looks the
     * same at every position.
     */
    override fun bind(item: Unit) {
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: AddCommentAdapterListener) =
            AddCommentViewHolder(parent.inflate(R.layout.item_add_comment), listener)
    }

}
