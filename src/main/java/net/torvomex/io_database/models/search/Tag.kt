package net.torvomex.io_database.models.search

import io.realm.RealmObject

/**
 * One tag of a stored post; posts are searched through it as "tags.value".
 */
open class Tag(
    var value: String? = null
) : RealmObject()
