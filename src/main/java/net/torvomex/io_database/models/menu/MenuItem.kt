/*
 * Realm-persisted menu entry that Gson can fill from JSON, with @SerializedName mapping snake_case
 * keys such as menu_item_key onto properties. Entries nest through childs to form a tree.
 */
package net.torvomex.io_database.models.menu

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class MenuItem : RealmObject() {

    /**
     * Each new instance draws a random UUID, so objects built from the same data get different
     * keys unless id is assigned afterwards.
     */
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()

    @SerializedName("menu_item_key")
    var menuItemKey: String? = null
    var title: String = ""
    var parent: Int? = null
    var url: String? = null
    @SerializedName("custom_icon")
    var icon: String? = null
    var position: Int? = null
    var taxonomy: String? = null

    @SerializedName("taxonomy_id")
    var taxonomyId: String? = null

    @SerializedName("post_id")
    var postId: String? = null
    @SerializedName("post_type")
    var postType: String? = null
    @SerializedName("content_type")
    var contentType: String? = null

    var childs: RealmList<MenuItem> = RealmList()
}
