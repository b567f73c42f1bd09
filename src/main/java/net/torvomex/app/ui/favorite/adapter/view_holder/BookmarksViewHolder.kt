/*
 * Holds one bookmark row. newInstance inflates the i_new layout under the parent and keeps the
 * listener. bind puts the post into the data-bound layout and wires a debounced tap that passes
 * that same post back to the listener.
 */
package net.torvomex.app.ui.favorite.adapter.view_holder

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import net.torvomex.app.R
import net.torvomex.app.databinding.INewBinding
import net.torvomex.app.ui.favorite.adapter.listener.BookmarksAdapterListener
import net.torvomex.viewdata.data.models.post.PostViewData

class BookmarksViewHolder(
    view: View,
    private val listener: BookmarksAdapterListener
) : BaseViewHolder<PostViewData>(view) {

    private val binding: INewBinding by viewBinding(INewBinding::bind)

    override fun bind(item: PostViewData) {
        binding.post = item
        // The listener is set again on every bind, so a recycled row reports the post it now shows
        // rather than an earlier one.
        binding.root.setDebounceOnClickListener {
            listener.onItemClicked(item)
        }
    }

    companion object {
        fun newInstance(
            parent: ViewGroup,
            listener: BookmarksAdapterListener
        ): BookmarksViewHolder =
            BookmarksViewHolder(parent.inflate(R.layout.i_new), listener)
    }
}
