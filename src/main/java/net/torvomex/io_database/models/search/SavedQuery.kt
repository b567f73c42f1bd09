package net.torvomex.io_database.models.search

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One entry of the search history; the query text is the key, so saving it again keeps one entry.
 */
open class SavedQuery(
    @PrimaryKey
    var value: String = ""
) : RealmObject()
