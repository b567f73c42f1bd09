/*
 * Realm record for one media entry, keyed by a string id, with optional url and duration kept as
 * text.
 */
package net.torvomex.io_database.models.post

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PostMedia : RealmObject() {

    @PrimaryKey
    var id = ""
    var url: String? = null
    var duration: String? = null
}
