/*
 * Realm-stored search result that Gson can also fill from JSON, with most keys set by
 * SerializedName.
 */
package net.torvomex.io_database.models.search

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import net.torvomex.io_database.models.post.Taxonomy

@RealmClass
open class SearchItem : RealmObject() {

    /**
     * Primary key, so each id maps to one stored row.
     */
    @PrimaryKey
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("post_type")
    var postType: String? = ""

    @SerializedName("iconUrl")
    var iconUrl : String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("creationDate")
    var creationDate: Long = 0

    @SerializedName("categories")
    @Ignore
    var categoryIds: MutableList<Int>? = mutableListOf()

    var thumbnail: Int? = 0
    var date: Long = 0
    var mediaDuration: String? = ""
    var categoryName: String? = null

    @SerializedName("post_web_views")
    var viewedTimes : Int = 0

    /**
     * Related taxonomies kept as a Realm list, null until set.
     */
    var taxonomies: RealmList<Taxonomy>? = null
}
