/*
 * Shows playlist view data in a recycler list; every row holder gets the same action listener, and
 * setNewList hands a mutable copy of the caller's list to the base adapter's setItems.
 */
package net.torvomex.app.ui.playlist.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.playlist.adapter.listener.PlaylistActionListener
import net.torvomex.app.ui.playlist.adapter.view_holder.PlaylistViewHolder
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

class PlaylistAdapter(
    private val listener: PlaylistActionListener
) : BaseRecyclerAdapter<PlaylistViewData, PlaylistViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        return PlaylistViewHolder.newInstance(parent, listener)
    }

    fun setNewList(list: List<PlaylistViewData>) {
        setItems(list.toMutableList())
    }
}
