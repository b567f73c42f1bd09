/*
 * Serves the playlist screens by passing playlist actions to the playlist repository and filling
 * posts with media from the post repository. The two state streams come straight from the
 * repository, and the cached playlist list is read from its current value without a new request.
 * Media extraction starts one coroutine per post in the caller's context, and awaitAll returns the
 * results in the same order as the input posts.
 */
package net.torvomex.app.domain.useCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import net.torvomex.io_network.models.base.BaseResponseList
import net.torvomex.repository.repositories.PlayListRepository
import net.torvomex.repository.repositories.PostRepository
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.playlist.isEmpty
import net.torvomex.viewdata.data.models.post.PostViewData
import kotlin.coroutines.coroutineContext

class PlaylistsUseCase(private val repository: PlayListRepository, private val postRepository: PostRepository) {
    val playlistsState: StateFlow<List<PlaylistViewData>> = repository.playlistsState
    val postsSizeInPlaylistsState: Flow<Int> = repository.postsSizeInPlaylistsState

    suspend fun fetchPlaylists(): List<PlaylistViewData> {
        return repository.fetchPlaylists()
    }

    /**
     * Uses the playlists already held in the state when there are any, and fetches only when that
     * list is empty, so an empty cache always causes a network call.
     */
    suspend fun lastPlaylistsOrFetchNewIfEmpty(): List<PlaylistViewData> {
        val lastPlaylists = playlistsState.value
        return when (lastPlaylists.isEmpty()) {
            true -> fetchPlaylists()
            false -> lastPlaylists
        }
    }

    suspend fun createPlaylist(name: String): BaseResponseList<PlaylistViewData> = repository.createPlaylist(name)

    /**
     * Only the id of the given playlist is sent to the repository.
     */
    suspend fun deletePlaylist(playlistId: PlaylistViewData) {
        repository.deletePlaylist(playlistId.id)
    }

    suspend fun extractMediaForPosts(posts: List<PostViewData>): List<PostViewData> {
        // The scope shares the caller's context and Job, so the async children are cancelled along
        // with the caller.
        val scope = CoroutineScope(coroutineContext)
        // Falls back to the original post when media extraction fails
        return posts.map { scope.async { kotlin.runCatching { extractMedia(it) }.getOrNull() ?: it } }.awaitAll()
    }

    suspend fun removePostFromPlaylist(oldPosts: List<PostViewData>, playlistId: String, postId: Int): List<PostViewData> {
        val playlists = repository.removePostFromPlaylist(playlistId, postId)
        val scope = CoroutineScope(coroutineContext)
        // If the response has no playlist with this id, or that playlist is empty, the caller gets
        // an empty list.
        val playlist = playlists.data.firstOrNull { it.id == playlistId } ?: return emptyList()
        if (playlist.isEmpty()) {
            return emptyList()
        }
        val posts = playlist.posts
        // Reuse already loaded posts, extract media only for the others
        return posts.map {
            // Unlike extractMediaForPosts, a failed extraction here is not caught and is rethrown
            // by awaitAll.
            scope.async {
                oldPosts.find { oldPost ->
                    oldPost.id == it.id
                } ?: extractMedia(it)
            }
        }.awaitAll().filterNotNull()
    }

    suspend fun addPostToPlaylist(
        playlistId: String,
        postId: Int
    ): BaseResponseList<PlaylistViewData> = repository.addPostToPlaylist(playlistId, postId)

    private suspend fun extractMedia(postViewData: PostViewData): PostViewData {
        return postRepository.extractMedia(postViewData).await()
    }
}
