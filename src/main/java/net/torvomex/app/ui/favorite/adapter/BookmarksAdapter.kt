/*
 * Adapts a list of posts for a RecyclerView: setList hands the posts to the base adapter's item
 * store, and every row holder it creates gets the same listener, so taps from all rows reach one
 * handler.
 */
package net.torvomex.app.ui.favorite.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.favorite.adapter.listener.BookmarksAdapterListener
import net.torvomex.app.ui.favorite.adapter.view_holder.BookmarksViewHolder
import net.torvomex.viewdata.data.models.post.PostViewData

class BookmarksAdapter(private val listener: BookmarksAdapterListener) :
    BaseRecyclerAdapter<PostViewData, BookmarksViewHolder>() {

    /**
     * Wraps the input in a new mutable list, so the stored list is separate from the caller's
     * list.
     */
    fun setList(newList: List<PostViewData>) {
        setItems(newList.toMutableList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarksViewHolder =
        BookmarksViewHolder.newInstance(parent, listener)

}
