/*
 * Groups three nullable lists from a search reply: inserted and updated SearchItem entries and
 * deleted integer ids.
 */
package net.torvomex.io_network.models.search

data class SearchData (
    var inserted: List<SearchItem>?,
    var updated:  List<SearchItem>?,
    var deleted: List<Int>?
)
