/*
 * Declares the local store behind search: saved query history, an index of searchable items with
 * add, remove, count and text search, and a check that a post exists.
 */
package net.torvomex.io_database.sources.search

import io.reactivex.Single
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.models.search.SearchItem

interface ISearchLocalDataSource {
    fun isEmpty(): Boolean
    fun saveQuery(item: SavedQuery)
    fun getHistory(): Single<List<SavedQuery>>
    fun isPostExistById(postId: Int): Single<Boolean>
    suspend fun search(query: String): List<SearchItem>
    fun getCount(): Single<Long>
    fun add(items: List<SearchItem>)
    fun remove(removedIds: List<Int>)
}
