/*
 * Wraps one search response: status, message, raw data, parsed results and paging counters.
 */
package net.torvomex.viewdata.data.models.search

data class SearchContainerViewData(
    var status: Int,
    var message: String,
    var data: String,
    var searchData: SearchViewData?,
    val page: Int,
    val maxPage: Int,
    val totalItemsCount: Int
)
