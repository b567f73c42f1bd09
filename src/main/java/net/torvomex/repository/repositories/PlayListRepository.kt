/*
 * Keeps the server's playlists in a state flow and sends every change through the remote source,
 * then refetches. fetchPlaylists loads the remote playlists, converts them to view data and
 * publishes them. On its first call in this instance, it also moves locally stored playlists to
 * the server. The mutating methods call the remote source, then fetchPlaylists, and return the
 * remote response with the refreshed list.
 */
package net.torvomex.repository.repositories

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.sources.play_list.PlayListLocalDataSource
import net.torvomex.io_network.models.base.BaseResponseList
import net.torvomex.io_network.models.base.copyWithNewData
import net.torvomex.io_network.sources.playlists.PlaylistRemoteDataSource
import net.torvomex.repository.converters.toViewData
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

class PlayListRepository(
    private val local: PlayListLocalDataSource,
    private val rds: PlaylistRemoteDataSource
) {
    private val _playlistsState = MutableStateFlow<List<PlaylistViewData>>(emptyList())
    val playlistsState = _playlistsState.asStateFlow()
    /**
     * Emits the total post count across all playlists; playlists with 3 and 2 posts give 5.
     */
    val postsSizeInPlaylistsState = _playlistsState.map { it.sumOf { it.posts.size } }

    /**
     * Set to true on the first fetch, so the local upload runs only then; the fetches nested
     * inside the upload see true and do not recurse.
     */
    private var isPlaylistInitialized = AtomicBoolean(false)

    suspend fun fetchPlaylists(): List<PlaylistViewData> {
        // The list is published before the upload, so collectors see the server list first and the
        // merged list after the nested refetches.
        val baseList = rds.fetchPlaylists().data.toViewData()
            .also { _playlistsState.emit(it) }

        if (!isPlaylistInitialized.getAndSet(true)) {
            uploadLocalPlaylists(baseList)
        }
        return baseList
    }

    suspend fun createPlaylist(name: String): BaseResponseList<PlaylistViewData> =
        rds.createPlaylist(name).copyWithNewData(fetchPlaylists())


    suspend fun deletePlaylist(id: String) {
        // The response is discarded; only the state flow refresh matters here.
        rds.deletePlaylist(id).copyWithNewData(fetchPlaylists())
    }

    suspend fun addPostToPlaylist(
        playlistId: String,
        postId: Int,
    ): BaseResponseList<PlaylistViewData> =
        rds.addPostsToPlaylist(playlistId, listOf(postId.toString()))
            .copyWithNewData(fetchPlaylists())

    suspend fun removePostFromPlaylist(
        playlistId: String,
        postId: Int,
    ): BaseResponseList<PlaylistViewData> =
        rds.removePostFromPlaylist(playlistId, postId.toString())
            .copyWithNewData(fetchPlaylists())

    // Moves locally stored playlists to the server, then clears the local copies.
    private suspend fun uploadLocalPlaylists(currentPlaylists: List<PlaylistViewData>) {
        val localSaved = getLocalPlayLists()
        if (localSaved.isEmpty()) return

        // Only playlists with posts get their posts uploaded, but names come from all of them, so
        // an empty local playlist is still created on the server.
        val localSavedFilteredByPosts = localSaved.filter { it.playListItems.isNotEmpty() }
        val localSavedUniquePlaylistName =
            localSaved.mapNotNull { it.name }.distinct()

        val playlistsToCreate =
            localSavedUniquePlaylistName.filter { name -> !currentPlaylists.any { name == it.title } }
        val playlists = if (playlistsToCreate.isNotEmpty()) {
            createPlaylists(playlistsToCreate)
        } else currentPlaylists

        playlists.uploadLocalSaved(localSavedFilteredByPosts)
        local.clearPlaylists()
    }

    private suspend fun createPlaylists(names: List<String>): List<PlaylistViewData> {
        val sc = CoroutineScope(currentCoroutineContext())
        // Requests run concurrently in the caller's context, and awaitAll fails if any creation
        // fails.
        names.map { name -> sc.async { rds.createPlaylist(name) } }
            .awaitAll()

        // Refetched so the new playlists, with their server ids, can receive posts.
        return fetchPlaylists()
    }

    private suspend fun getLocalPlayLists(): List<PlayList> = local.getPlayLists()


    private suspend fun List<PlaylistViewData>.uploadLocalSaved(localSaved: List<PlayList>) {
        val sc = CoroutineScope(currentCoroutineContext())

        localSaved.map { playlist ->
            sc.async {
                // A local playlist whose name matches no server title is skipped.
                this@uploadLocalSaved.find { playlist.name == it.title }
                    ?.uploadLocalSaved(playlist)
            }
        }.awaitAll()

        fetchPlaylists()
    }

    private suspend fun PlaylistViewData.uploadLocalSaved(playlist: PlayList) {
        val playlistId = id
        val postsToUpload = playlist.playListItems.map { it.id.toString() }
        val savedPostsIds = posts.map { it.id.toString() }
        // Nothing is sent when the server already holds every local post; otherwise the full local
        // id list is sent, not just the missing ids.
        if (savedPostsIds.containsAll(postsToUpload)) return

        rds.addPostsToPlaylist(playlistId, postsToUpload)
    }
}
