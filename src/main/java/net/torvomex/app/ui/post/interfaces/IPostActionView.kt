/*
 * Declares the view callbacks for that dialog: showing playlists, confirming a created playlist or
 * an added post, starting a download, reporting a deleted file and closing.
 */
package net.torvomex.app.ui.post.interfaces

import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

interface IPostActionView {
    fun playlistCreated(playlist: PlaylistViewData)
    fun showCreateNewPlaylistDialog()
    fun setPlayLists(playLists: List<PlaylistViewData>)
    fun postAddedToPlaylist()
    fun downloadPost(url: String, name: String)
    fun fileDeleted()
    fun hideDialog()
}
