/*
 * Maps search responses, their inserted and updated item lists and single items between stored
 * entities and view data in both directions. Nested taxonomies reuse the taxonomy converters from
 * the post conversions in the same package. Saved queries are only converted toward view data.
 */
package net.torvomex.io_database.converters

import io.realm.RealmList
import net.torvomex.io_database.models.post.Taxonomy
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.models.search.SearchData
import net.torvomex.io_database.models.search.SearchItem
import net.torvomex.io_database.models.search.SearchResponse
import net.torvomex.viewdata.data.models.post.TaxonomyViewData
import net.torvomex.viewdata.data.models.search.SavedQueryViewData
import net.torvomex.viewdata.data.models.search.SearchContainerViewData
import net.torvomex.viewdata.data.models.search.SearchItemViewData
import net.torvomex.viewdata.data.models.search.SearchViewData

/**
 * A null searchData stays null; data and the paging fields are copied unchanged.
 */
fun SearchResponse.toViewData() = SearchContainerViewData(
    status = this.status,
    message = this.message,
    data = this.data,
    searchData = this.searchData?.toViewData(),
    page = this.page,
    maxPage = this.maxPage,
    totalItemsCount = this.totalItemsCount
)

/**
 * Inserted and updated stay null when absent, otherwise each item is converted; deleted is passed
 * through as-is.
 */
fun SearchData.toViewData() = SearchViewData(
    inserted = this.inserted?.map { it.toViewData() },
    updated = this.updated?.map { it.toViewData() },
    deleted = this.deleted
)

fun SearchItem.toViewData() = SearchItemViewData(
    id = this.id,
    title = this.title,
    iconUrl = this.iconUrl,
    type = this.type,
    postType = this.postType,
    creationDate = this.creationDate,
    categoryIds = this.categoryIds,
    taxonomies = this.taxonomies?.map { it.toViewData() },
    categoryName = this.categoryName,
    thumbnail = this.thumbnail,
    date = this.date,
    mediaDuration = this.mediaDuration,
    viewedTimes = this.viewedTimes
)

fun SearchContainerViewData.toEntity() = SearchResponse(
    status = this.status,
    message = this.message,
    data = this.data,
    searchData = this.searchData?.toEntity(),
    page = this.page,
    maxPage = this.maxPage,
    totalItemsCount = this.totalItemsCount
)

fun SearchViewData.toEntity() = SearchData(
    inserted = this.inserted?.map { it.toEntity() },
    updated = this.updated?.map { it.toEntity() },
    deleted = this.deleted
)

/**
 * Unlike the other direction, null taxonomies become an empty RealmList rather than null, so a
 * round trip through view data does not restore a null list.
 */
fun SearchItemViewData.toEntity() = SearchItem().also {
    it.id = this.id
    it.title = this.title
    it.iconUrl = this.iconUrl
    it.type = this.type
    it.postType = this.postType
    it.creationDate = this.creationDate
    it.categoryIds = this.categoryIds
    it.taxonomies = RealmList<Taxonomy>().apply {
        // Naming the element t keeps it apart from the outer it, which is the SearchItem being
        // filled.
        addAll(this@toEntity.taxonomies?.map { t: TaxonomyViewData -> t.toEntity() } ?: emptyList())
    }
    it.categoryName = this.categoryName
    it.thumbnail = this.thumbnail
    it.date = this.date
    it.mediaDuration = this.mediaDuration
    it.viewedTimes = this.viewedTimes
}

fun SavedQuery.toViewData() = SavedQueryViewData(
    value = this.value
)
