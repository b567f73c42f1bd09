/*
 * Caches the user's bookmarked posts in a StateFlow filled from the remote bookmarks source, and
 * on the first fetch merges favorites from the local database into the remote list. Add and remove
 * call the remote source and then refetch, so the returned data and the flow follow the server.
 * isBookmarked reads only the cache, which is empty until a fetch emits.
 */
package net.torvomex.repository.repositories

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.sources.favorite.FavoriteLocalDataSource
import net.torvomex.io_network.converters.convertResponseToDomain
import net.torvomex.io_network.models.base.BaseResponseList
import net.torvomex.io_network.models.base.copyWithNewData
import net.torvomex.io_network.sources.bookmarks.BookmarksRemoteDataSource
import net.torvomex.viewdata.data.models.post.PostViewData

class FavoriteRepository(
    private val lds: FavoriteLocalDataSource,
    private val rds: BookmarksRemoteDataSource
) {
    // Хранилище для последних закладок
    private val _lastBookmarksState = MutableStateFlow<List<PostViewData>>(emptyList())
    val lastBookmarksState: StateFlow<List<PostViewData>>
        get() = _lastBookmarksState.asStateFlow()

    /**
     * Set on the first fetch before the merge runs, so the nested fetch inside the merge and every
     * later fetch skip merging.
     */
    private var isBookmarksInitialized = AtomicBoolean(false)

    // Получение идентификаторов текущих постов как строк
    private fun getCurrentPostsId(): List<String> = lastBookmarksState.value.map { it.id.toString() }

    // Загрузка закладок с удаленного источника
    suspend fun fetchBookmarks(): BaseResponseList<PostViewData> {
        val baseResponse = rds.fetchBookmarks() // Загрузка данных закладок
        // Null posts are dropped, and a null conversion result becomes an empty list.
        val domainResponse = baseResponse.copyWithNewData(
            convertResponseToDomain(baseResponse.data.posts?.filterNotNull()) ?: emptyList()
        )

        _lastBookmarksState.emit(domainResponse.data)
        if (isBookmarksInitialized.getAndSet(true).not()) {
            uploadLocalBookmarks(domainResponse.data)
            // Uses the flow's value because the merge may have refetched and emitted a newer list.
            return domainResponse.copyWithNewData(_lastBookmarksState.value)
        }

        return domainResponse
    }

    // Удаление поста из закладок
    suspend fun removePostFromBookmarks(post: PostViewData): BaseResponseList<PostViewData> {
        val response = rds.removePostFromBookmarks(post.id.toString())
        // Keeps the remote response's metadata but swaps its data for a fresh fetch, which also
        // updates the flow; add does the same.
        val domainResponse = response.copyWithNewData(fetchBookmarks().data)
        return domainResponse
    }

    // Добавление поста в закладки
    suspend fun addPostToBookmarks(post: PostViewData): BaseResponseList<PostViewData> {
        val response = rds.addPostToBookmarks(listOf(post.id.toString()))
        val domainResponse = response.copyWithNewData(fetchBookmarks().data)
        return domainResponse
    }

    // Проверка, находится ли пост в закладках
    fun isBookmarked(postId: String): Boolean {
        return getCurrentPostsId().contains(postId)
    }

    // Загрузка локальных закладок
    private suspend fun uploadLocalBookmarks(currentBookmarks: List<PostViewData>) {
        val oldBookmarks = getBookmarksFromLocalDb()
        if (oldBookmarks.isEmpty()) return

        val currentBookmarksIds = currentBookmarks.map { it.id.toString() }
        val oldBookmarksIds = oldBookmarks.map { it.id.toString() }.toSet()

        // Example: remote ids 1,2 and local ids 2,3 lack 3, so all local ids are pushed and the
        // list is refetched; local ids 1,2 go straight to clearing.
        if (currentBookmarksIds.containsAll(oldBookmarksIds).not()) {
            rds.addPostToBookmarks(oldBookmarksIds.toList())
            fetchBookmarks()
        }

        lds.clearFavoritePosts()
    }

    // Получение закладок из локальной базы данных
    private suspend fun getBookmarksFromLocalDb(): List<Post> = lds.getFavoritePosts()
}
