/*
 * Reads and edits the user's bookmarked posts through the authorized API, with one call per method
 * and no caching or retry. Each result comes back wrapped in BaseResponse.
 */
package net.torvomex.io_network.sources.bookmarks

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.base.BaseResponse
import net.torvomex.io_network.sources.bookmarks.model.BookmarksResponse

class BookmarksRemoteDataSource(private val authorizedApi: AuthorizedApi) {


    suspend fun fetchBookmarks(): BaseResponse<BookmarksResponse> {
        return authorizedApi.fetchBookmarks()
    }

    suspend fun addPostToBookmarks(postsId: List<String>): BaseResponse<*> {
        // joinToString uses its default ", " separator, so ["12", "34"] is sent as "12, 34", and
        // an empty list sends an empty string.
        val joinedStr = postsId.joinToString()
        return authorizedApi.addPostToBookmarks(joinedStr)
    }

    suspend fun removePostFromBookmarks(postId: String): BaseResponse<*> {
        return authorizedApi.removePostFromBookmarks(postId)
    }
}
