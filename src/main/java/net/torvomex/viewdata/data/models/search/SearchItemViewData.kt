/*
 * Flattens a post into a search result row through transform and formats its date on demand.
 * Fields that transform leaves unset, such as categoryIds, categoryName and viewedTimes, keep
 * their defaults.
 */
package net.torvomex.viewdata.data.models.search

import java.text.DateFormat
import java.util.Date

import net.torvomex.viewdata.data.models.post.PostViewData
import net.torvomex.viewdata.data.models.post.TaxonomyViewData

data class SearchItemViewData(
    var id: Int? = null,
    var title: String? = null,
    var iconUrl: String = "",
    var type: String = "",
    var postType: String? = "",
    var creationDate: Long = 0,
    var categoryIds: MutableList<Int>? = mutableListOf(),
    var taxonomies: List<TaxonomyViewData>? = null,
    var categoryName: String? = null,
    var thumbnail: Int? = 0,
    var date: Long = 0,
    var mediaDuration: String? = "",
    val viewedTimes: Int = 0
) {

    val dateFormatted: String
        get() {
            // A date of zero means unset, so the result is an empty string instead of the epoch
            // date.
            return if (date != 0L) {
                // The date is read as epoch milliseconds and formatted in the default locale's
                // medium style.
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(date))
            } else ""
        }

    companion object {
        fun transform(post: PostViewData): SearchItemViewData {
            return SearchItemViewData().apply {
                id = post.id
                title = post.title
                iconUrl = post.imageUrl.toString()
                type = post.type
                taxonomies = post.taxonomies
                postType = post.postType
                date = post.postDate
                // Only the first media entry's duration is used; with no media the duration
                // becomes null.
                mediaDuration = post.mediaData.firstOrNull()?.duration
            }
        }
    }
}
