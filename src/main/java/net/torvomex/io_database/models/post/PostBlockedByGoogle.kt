/*
 * Realm record that holds only a post id as its primary key, with -1 as the default.
 */
package net.torvomex.io_database.models.post

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PostBlockedByGoogle: RealmObject() {

    @PrimaryKey
    @SerializedName("id")
    var id: Int = -1
}
