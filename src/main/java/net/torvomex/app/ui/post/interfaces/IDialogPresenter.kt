/*
 * Declares the presenter operations behind a post dialog: listing and creating playlists, adding a
 * post to a playlist, downloading a post's file, and adding or removing a bookmark.
 */
package net.torvomex.app.ui.post.interfaces

import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.PostViewData

interface IDialogPresenter {
    fun getPlayLists()
    fun addInPlayList(playList: PlaylistViewData, post: PostViewData)
    fun createPlayList(name: String)
    fun downloadFile(selectedPost: PostViewData)
    fun removeOrAddPostToBookmarks(post: PostViewData)
    fun showCreatePlaylistDialog()
}
