/*
 * Callbacks from a playlist row: a row tap, and a menu tap with its anchor view.
 */
package net.torvomex.app.ui.playlist.adapter.listener

import android.view.View
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

interface PlaylistActionListener {
    fun onItemClicked(item: PlaylistViewData)
    fun onThreeDotsClicked(view: View, item: PlaylistViewData)
}
