/*
 * Receives a menu tap with its anchor view and the playlist.
 */
package net.torvomex.app.ui.playlist.utils

import android.view.View
import net.torvomex.viewdata.data.models.play_list.PlayListViewData

interface PopupMenuListener {
    fun onMenuClick(view: View, playList: PlayListViewData)
}
