/*
 * Thin suspend wrappers that forward playlist list, create, add, remove and delete requests to
 * AuthorizedApi. They return its responses unchanged, except that post ids to add are joined into
 * one string first.
 */
package net.torvomex.io_network.sources.playlists

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.base.BaseResponse
import net.torvomex.io_network.models.base.BaseResponseList
import net.torvomex.io_network.models.playlist.PlaylistResponse

class PlaylistRemoteDataSource(
    private val restApi: AuthorizedApi,
) {
    suspend fun fetchPlaylists(): BaseResponseList<PlaylistResponse> = restApi.fetchPlaylists()

    suspend fun createPlaylist(name: String): BaseResponse<*> = restApi.createPlaylist(name)

    /**
     * All ids go in one comma-plus-space string, so ["4","9"] becomes "4, 9" and an empty list
     * sends an empty string.
     */
    suspend fun addPostsToPlaylist(playlistId: String, postIds: List<String>): BaseResponse<*> =
        restApi.addPostsToPlaylist(playlistId, postIds.joinToString(", "))

    suspend fun removePostFromPlaylist(playlistId: String, postId: String): BaseResponse<*> =
        restApi.removePostFromPlaylist(playlistId, postId)

    suspend fun deletePlaylist(id: String): BaseResponse<*> = restApi.deletePlaylist(id)
}
