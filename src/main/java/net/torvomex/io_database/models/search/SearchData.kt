/*
 * Holds inserted and updated search items plus deleted ids, each list nullable.
 */
package net.torvomex.io_database.models.search

data class SearchData(
	var inserted: List<SearchItem>?,
	var updated: List<SearchItem>?,
	var deleted: List<Int>?
)
