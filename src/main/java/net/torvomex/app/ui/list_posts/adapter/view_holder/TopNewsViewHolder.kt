/*
 * Shows one post in the auto-scrolling item layout. newInstance inflates the layout, and bind
 * pushes the post into the data binding and wires a debounced tap that hands that same post to the
 * caller's callback.
 */
package net.torvomex.app.ui.list_posts.adapter.view_holder

import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener

import net.torvomex.app.R
import net.torvomex.app.databinding.VpAutoScrollItemBinding
import net.torvomex.viewdata.data.models.post.PostViewData

class TopNewsViewHolder(
    view: View,
    private val onClicked: (PostViewData) -> Unit
) : BaseViewHolder<PostViewData>(view) {

    private val binding by viewBinding(VpAutoScrollItemBinding::bind)

    override fun bind(item: PostViewData) {
        // 4 is the generated binding variable id for the post item
        binding.setVariable(4, item)
        // The lambda captures the item from this bind call, so a tap reports the post this holder
        // is showing now.
        binding.root.setDebounceOnClickListener { onClicked.invoke(item) }
    }

    companion object {
        fun newInstance(parent: ViewGroup, onClicked: (PostViewData) -> Unit) =
            TopNewsViewHolder(parent.inflate(R.layout.vp_auto_scroll_item), onClicked)
    }
}
