/*
 * Search reply carrying status, message, a raw data string, optional SearchData and paging
 * counters mapped from snake_case keys.
 */
package net.torvomex.io_network.models.search

import com.google.gson.annotations.SerializedName

data class SearchResponse (
    var status: Int,
    var message: String,
    var data: String,
    var searchData: SearchData?,
    val page:Int,
    @SerializedName("max_page") val maxPage: Int,
    @SerializedName("total_items_count") val totalItemsCount: Int
)
