/*
 * Parsed search reply: status, message, raw data string, optional SearchData, and paging counts
 * read from snake_case keys.
 */
package net.torvomex.io_database.models.search

import com.google.gson.annotations.SerializedName

data class SearchResponse(
	var status: Int,
	var message: String,
    var data: String,
    var searchData: SearchData?,
    val page: Int,
    @SerializedName("max_page") val maxPage: Int,
    @SerializedName("total_items_count") val totalItemsCount: Int
) {
}
