/*
 * Binding action for playlist rows whose onMenuClick forwards the tapped view and the playlist
 * unchanged to the PopupMenuListener given at construction.
 */
package net.torvomex.app.ui.playlist.utils

import android.view.View
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.viewdata.data.models.play_list.PlayListViewData

class PlayListAction(
    private val popupMenuListener: PopupMenuListener
) : BindingAction<PlayListViewData>() {

    fun onMenuClick(view: View, playList: PlayListViewData) {
        popupMenuListener.onMenuClick(view, playList)
    }
}
