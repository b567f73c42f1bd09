/*
 * Contract for fetching one page of search data by update time. Token and role default to empty
 * strings.
 */
package net.torvomex.io_network.sources.search

import io.reactivex.Single
import net.torvomex.io_network.models.search.SearchResponse

interface ISearchRemoteDataSource {
    fun getSearchData(
        date: Long,
        page: Int,
        authorizeToken: String? = "",
        authorizeRole: String? = ""
    ): Single<SearchResponse>
}
