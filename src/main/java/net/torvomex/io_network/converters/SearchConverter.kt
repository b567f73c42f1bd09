/*
 * Maps the network search response tree into view data field by field. The container mapper hands
 * searchData to the SearchData mapper. That mapper sends each inserted and updated item through
 * the SearchItem mapper, which in turn maps taxonomies through the taxonomy converter. A null
 * nested part stays null rather than becoming an empty list.
 */
package net.torvomex.io_network.converters

import net.torvomex.io_network.models.search.SearchData
import net.torvomex.io_network.models.search.SearchItem
import net.torvomex.io_network.models.search.SearchResponse
import net.torvomex.viewdata.data.models.search.SearchContainerViewData
import net.torvomex.viewdata.data.models.search.SearchItemViewData
import net.torvomex.viewdata.data.models.search.SearchViewData

fun SearchResponse.toViewData() : SearchContainerViewData = SearchContainerViewData(
    status = status,
    message = message,
    data = data,
    searchData = searchData?.toViewData(),
    page = page,
    maxPage = maxPage,
    totalItemsCount = totalItemsCount
)

/**
 * The deleted entries pass through unchanged, while inserted and updated are each mapped item by
 * item.
 */
fun SearchData.toViewData() : SearchViewData = SearchViewData(
    inserted = inserted?.map { it.toViewData() },
    updated = updated?.map { it.toViewData() },
    deleted = deleted
)

/**
 * The categoryIds become a new mutable list. Null taxonomy entries are dropped by mapNotNull, so
 * an input of [a, null, b] yields two items.
 */
fun SearchItem.toViewData(): SearchItemViewData = SearchItemViewData(
    id = id,
    title = title,
    iconUrl = iconUrl,
    type = type,
    postType = postType,
    creationDate = creationDate,
    categoryIds = categoryIds?.toMutableList(),
    taxonomies = taxonomies?.mapNotNull { it?.toViewData() },
    categoryName = categoryName,
    thumbnail = thumbnail,
    date = date,
    mediaDuration = mediaDuration,
    viewedTimes = viewedTimes
)
