/*
 * Binds PostViewData items to PlaylistPostsViewHolder rows, and every row reports clicks to the
 * one listener given here.
 */
package net.torvomex.app.ui.specify_playlist.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.specify_playlist.adapter.listener.PlaylistPostsListener
import net.torvomex.app.ui.specify_playlist.adapter.view_holder.PlaylistPostsViewHolder
import net.torvomex.viewdata.data.models.post.PostViewData

class PlaylistPostsAdapter(
    private val listener: PlaylistPostsListener
) : BaseRecyclerAdapter<PostViewData, PlaylistPostsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistPostsViewHolder =
        PlaylistPostsViewHolder.newInstance(parent, listener)

    /**
     * Copies the incoming list into a new mutable list, so the caller's list object is not the one
     * handed to setItems.
     */
    fun setList(newList: List<PostViewData>) {
        setItems(newList.toMutableList())
    }

}
