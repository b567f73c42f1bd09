/*
 * Groups result changes: inserted and updated items, plus the ids of deleted ones.
 */
package net.torvomex.viewdata.data.models.search

data class SearchViewData(
    var inserted: List<SearchItemViewData>?,
    var updated: List<SearchItemViewData>?,
    var deleted: List<Int>?
)
