/*
 * Exposes the favourites repository's stored bookmarks state, loads bookmarks only when that state
 * is empty, and toggles a post's bookmark according to its favorite flag.
 */
package net.torvomex.app.domain.useCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.torvomex.io_network.models.base.BaseResponseList
import net.torvomex.repository.repositories.FavoriteRepository
import net.torvomex.viewdata.data.models.post.PostViewData

class BookmarksUseCase(
    private val repository: FavoriteRepository,
) {
    fun getLastBookmarksState() = repository.lastBookmarksState
    suspend fun fetchBookmarks() = repository.fetchBookmarks()

    /**
     * Runs on the IO dispatcher, and skips the fetch when the stored state already holds entries.
     */
    suspend fun initBookmarks() = withContext(Dispatchers.IO){
        if (getLastBookmarksState().value.isEmpty()) fetchBookmarks()
    }

    /**
     * A post whose favorite is false is added and one whose favorite is true is removed; both
     * paths return the repository's list response.
     */
    suspend fun removeOrAddPostToBookmarks(postVd: PostViewData): BaseResponseList<PostViewData> = when(postVd.favorite){
        false -> repository.addPostToBookmarks(postVd)
        true -> repository.removePostFromBookmarks(postVd)
    }
    fun isBookmarked(postId:String): Boolean = repository.isBookmarked(postId)
}
