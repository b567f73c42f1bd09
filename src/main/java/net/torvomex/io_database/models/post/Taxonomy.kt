/*
 * Realm record whose primary key Gson reads from the JSON key tax_id, with optional name and
 * taxonomy strings.
 */
package net.torvomex.io_database.models.post

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Taxonomy : RealmObject() {

    @SerializedName("tax_id")
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var taxonomy: String? = null
}
