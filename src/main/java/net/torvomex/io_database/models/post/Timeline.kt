/*
 * Realm-stored timeline entry that pairs an integer time with a title, keyed by a random Long.
 */
package net.torvomex.io_database.models.post

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class Timeline : RealmObject() {

    @PrimaryKey
    var id: Long = UUID.randomUUID().mostSignificantBits

    var time: Int = 0

    var title: String = ""
}
