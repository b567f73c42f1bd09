/*
 * Playlist entry that stores an id and an added timestamp, while its post is held only in memory.
 */
package net.torvomex.io_database.models.playlist

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import net.torvomex.io_database.models.post.Post

open class PlayListItem : RealmObject() {

    @PrimaryKey
    var id: Int? = null

    var added: Long = 0

    @Ignore
    private var storedPost: Post? = null

    var post: Post
        get() {
            val newPost = storedPost
            if (newPost != null) {
                return newPost
            } else {
                // Reading post before it is set throws instead of returning null, so callers must
                // assign it first.
                throw NullPointerException("PlayListItem does not contain post data")
            }
        }
        set(post) {
            storedPost = post
        }

}
