/*
 * Realm-stored named playlist that keeps its items in order in a RealmList.
 */
package net.torvomex.io_database.models.playlist

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PlayList: RealmObject() {

    @PrimaryKey
    var id: String? = null
    var name: String? = null
    var playListItems : RealmList<PlayListItem> = RealmList()

    override fun toString(): String {
        // Because of !!, this throws NullPointerException when name is null.
        return name!!
    }
}
