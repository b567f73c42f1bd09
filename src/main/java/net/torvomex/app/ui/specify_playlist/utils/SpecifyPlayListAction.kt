/*
 * Binding action for playlist item view data that passes each menu click, with its view and
 * playlist unchanged, to the listener given at construction.
 */
package net.torvomex.app.ui.specify_playlist.utils

import android.view.View

import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.viewdata.data.models.play_list.PlayListItemViewData

class SpecifyPlayListAction(
    private val popupMenuListener: PopupMenuListener
) : BindingAction<PlayListItemViewData>() {


    fun onMenuClick(view: View, playList: PlayListItemViewData) {
        popupMenuListener.onMenuClick(view, playList)
    }

}
