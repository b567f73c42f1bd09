/*
 * Gson-mapped search result entry. Properties without @SerializedName are read under their own
 * names, and the no-argument constructor supplies the defaults when a key is absent from the JSON.
 */
package net.torvomex.io_network.models.search

import com.google.gson.annotations.SerializedName
import net.torvomex.io_network.models.taxonomy.SimpleTaxonomyItem

class SearchItem {
    @SerializedName("id")
    var id: Int? = null
    @SerializedName("title")
    var title: String? = null
    var date:Long = 0
    var categoryName:String? = null
    var thumbnail:Int? =  0
    var mediaDuration: String? = ""
    var taxonomies: List<SimpleTaxonomyItem?>? = null
    /**
     * Stays 0 when the post_web_views key is missing.
     */
    @SerializedName("post_web_views")
    var viewedTimes:Int = 0
    @SerializedName("creationDate")
    var creationDate:Long = 0
    @SerializedName("iconUrl")
    var iconUrl: String = ""
    @SerializedName("type")
    var type:String = ""
    @SerializedName("post_type")
    var postType:String? = ""
    /**
     * Starts as an empty list rather than null, unless the JSON supplies the categories key.
     */
    @SerializedName("categories")
    var categoryIds:List<Int>? = ArrayList()
}
