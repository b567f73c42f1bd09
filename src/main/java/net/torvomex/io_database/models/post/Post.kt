/*
 * Realm-persisted post record. It holds text fields, flags and timestamps, separate lists of
 * media, video and audio entries, and lists of taxonomies and timeline entries, with optional
 * tags.
 */
package net.torvomex.io_database.models.post

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import net.torvomex.io_database.models.search.Tag
import net.torvomex.viewdata.data.enums.MediaSource
import net.torvomex.viewdata.data.enums.PostType

open class Post : RealmObject() {

    @PrimaryKey
    var id: Int = 0
    var title: String = ""
    var description: String = ""
    var postType: String = ""
    var shortDescription: String = ""
    var imageUrl: String? = null
    var mediaData = RealmList<PostMedia>()
    var videoData = RealmList<PostMedia>()
    var audioData = RealmList<PostMedia>()
    /**
     * type and mediaSource hold enum constant names as strings and default to the UNKNOWN names.
     */
    var type = PostType.UNKNOWN.name
    var postDate: Long = 0
    var taxonomies = RealmList<Taxonomy>()
    var created: Long = 0
    var timeline = RealmList<Timeline>()
    var shareLink: String? = null
    var commentsCount: Int? = null
    var hot: Boolean = false
    var favorite = false
    var slider: Boolean = false
    var postName: String? = null
    /**
     * Unlike the other lists, tags is nullable, so a post can carry null here rather than an empty
     * list.
     */
    var tags: RealmList<Tag>? = null
    var mediaSource = MediaSource.UNKNOWN.name
    /**
     * Although it is nullable, currentPosition starts at 0.
     */
    var currentPosition: Long? = 0
}
