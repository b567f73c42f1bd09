/*
 * Declares the view/presenter pair for one playlist screen. The view holds the item list and the
 * current item, shows the speed, quality and media-settings dialogs, pauses or resumes playback,
 * and refreshes its menu and items. The presenter resolves media URLs, reacts to speed and quality
 * choices, loads a playlist by name and removes items.
 */
package net.torvomex.app.ui.specify_playlist

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.viewdata.data.models.play_list.PlayListItemViewData

interface SpecifyPlayListContract {

    interface View: BaseView {
        var data: List<PlayListItemViewData>
        val currentItem: PlayListItemViewData?
        fun showVideoSpeedDialog()
        fun changeVideoPlayBackSpeed(speed: Float)
        fun showMediaSettingsDialog(item: PlayListItemViewData?)
        fun applyPlayBackSettings()
        fun initMediaSettingsDialog()
        fun showVideoQualityDialog(items: List<String>, initSelected: Int)
        fun updateMenuPlayListCounter()
        fun pauseVideoPlayback()
        fun continueVideoPlayback()
        /**
         * Returns Unit? rather than Unit, so an implementation may return null.
         */
        fun loadData(pullToRefresh: Boolean): Unit?
        fun invalidateOptionsMenu()
        fun removePlayList(item:PlayListItemViewData)
        fun refreshPlayListItems()
    }

    interface Presenter: BasePresenter<View> {
        fun getMediaUrl(item: PlayListItemViewData?)
        fun onChangeVideoSpeedClick()
        fun onChangeVideoPlayBackSpeed(index: Int)
        fun onChangeVideoQuality(quality: String?, autoPlay: Boolean)
        fun onChangeQualityClick(currentPosition: Long, newQuality: String)
        fun changePlayListQuality(qualityKey: String, autoPlay: Boolean)
        fun loadPlayListItems(playListName: String)
        fun onChangeVideoQualityClick()
        fun removePlayListItem(item: PlayListItemViewData)
    }

}
