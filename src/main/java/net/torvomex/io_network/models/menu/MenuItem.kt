/*
 * Describes one menu entry as Gson parses it, with snake_case JSON keys mapped to Kotlin names
 * through SerializedName. Entries nest through childs, so a menu forms a tree.
 */
package net.torvomex.io_network.models.menu

import com.google.gson.annotations.SerializedName

import java.util.UUID

open class MenuItem {

    /**
     * Because every property has a default, Gson can run these initializers, so a fresh random
     * UUID string stays unless the JSON supplies an id.
     */
    var id: String = UUID.randomUUID().toString()
    var title: String = ""


    @SerializedName("custom_icon")
    var icon: String? = null

    @SerializedName("content_type")
    var contentType: String? = null

    @SerializedName("menu_item_key")
    var menuItemKey: String? = null

    @SerializedName("post_id")
    var postId: String? = null

    @SerializedName("post_type")
    var postType: String? = null

    @SerializedName("url")
    var url: String? = null

    var taxonomy: String? = null

    @SerializedName("taxonomy_id")
    var taxonomyId: String? = null

    /**
     * Stays null when the JSON omits the key, rather than an empty list.
     */
    var childs: List<MenuItem>? = null
    var parent: Int? = null
    var position: Int? = null


    override fun toString(): String {
        // childs prints through each child's own toString, so nested entries print recursively.
        return "MenuItem(id='$id', title='$title', icon=$icon, contentType=$contentType" +
                ", menuItemKey=$menuItemKey, postId=$postId, postType=$postType, url=$url" +
                ", taxonomy=$taxonomy, taxonomyId=$taxonomyId, childs=$childs, parent=$parent" +
                ", position=$position)"
    }

}
