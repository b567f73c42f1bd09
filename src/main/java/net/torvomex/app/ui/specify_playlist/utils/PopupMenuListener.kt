/*
 * Callback taking the view and the playlist item when a menu is clicked.
 */
package net.torvomex.app.ui.specify_playlist.utils

import android.view.View

import net.torvomex.viewdata.data.models.play_list.PlayListItemViewData

interface PopupMenuListener {
    fun onMenuClick(view: View, playList: PlayListItemViewData)
}
