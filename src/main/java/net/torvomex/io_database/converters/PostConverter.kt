/*
 * Converts stored post entities to view data and back, field by field. Post conversion hands each
 * nested list element to the matching media, taxonomy, tag or timeline converter, building
 * RealmList instances on the entity side and plain lists on the view side. Blocked posts are built
 * from bare integer ids.
 */
package net.torvomex.io_database.converters

import io.realm.RealmList
import java.util.UUID
import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.models.post.PostBlockedByGoogle
import net.torvomex.io_database.models.post.PostMedia
import net.torvomex.io_database.models.post.Taxonomy
import net.torvomex.io_database.models.post.Timeline
import net.torvomex.io_database.models.search.Tag
import net.torvomex.viewdata.data.models.post.PostMediaViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import net.torvomex.viewdata.data.models.post.TagViewData
import net.torvomex.viewdata.data.models.post.TaxonomyViewData
import net.torvomex.viewdata.data.models.post.TimelineViewData

/**
 * Tags stays null when the entity's tags are null; every other list is copied into a new mutable
 * list.
 */
fun Post.toViewData() = PostViewData(
    id = this.id,
    title = this.title,
    created = this.created,
    shortDescription = this.shortDescription,
    description = this.description,
    slider = this.slider,
    hot = this.hot,
    mediaData = this.mediaData.map { it.toViewData() }.toMutableList(),
    audioData = this.audioData.map { it.toViewData() }.toMutableList(),
    videoData = this.videoData.map { it.toViewData() }.toMutableList(),
    taxonomies = this.taxonomies.map { it.toViewData() }.toMutableList(),
    imageUrl = this.imageUrl,
    type = this.type,
    postType = this.postType,
    favorite = this.favorite,
    postName = this.postName,
    postDate = this.postDate,
    currentPosition = this.currentPosition,
    shareLink = this.shareLink,
    tags = this.tags?.map { it.toViewData() },
    timeline = this.timeline.map { it.toViewData() }.toMutableList(),
    commentsCount = this.commentsCount
)

/**
 * The entity's url is carried in the view data's type field, and toEntity copies it back from type
 * to url, so the two functions must change together.
 */
fun PostMedia.toViewData() = PostMediaViewData(
    duration = this.duration,
    type = this.url,
    id = this.id
)

fun Tag.toViewData() = TagViewData(value = this.value)

fun Taxonomy.toViewData() = TaxonomyViewData(id = this.id, name = this.name, taxonomy = this.taxonomy)

fun Timeline.toViewData() = TimelineViewData(id = this.id, title = this.title, time = this.time)

fun PostViewData.toEntity() = Post().also {
    it.id = this.id
    it.title = this.title
    it.created = this.created
    it.shortDescription = this.shortDescription
    it.description = this.description
    it.slider = this.slider
    it.hot = this.hot
    // Inside apply, this is the new RealmList, so the labelled this@toEntity reaches the source
    // view data; the inner it is each list element, not the Post.
    it.mediaData = RealmList<PostMedia>().apply { addAll(this@toEntity.mediaData.map { it.toEntity() }) }
    it.audioData = RealmList<PostMedia>().apply { addAll(this@toEntity.audioData.map { it.toEntity() }) }
    it.videoData = RealmList<PostMedia>().apply { addAll(this@toEntity.videoData.map { it.toEntity() }) }
    it.taxonomies = RealmList<Taxonomy>().apply { addAll(this@toEntity.taxonomies.map { it.toEntity() }) }
    it.imageUrl = this.imageUrl
    it.type = this.type
    it.postType = this.postType
    it.favorite = this.favorite
    it.postName = this.postName
    it.postDate = this.postDate
    it.currentPosition = this.currentPosition
    it.shareLink = this.shareLink
    // A null tags list becomes an empty RealmList, so a post whose tags were null comes back from
    // a round trip with an empty list instead.
    it.tags = RealmList<Tag>().apply { addAll(this@toEntity.tags?.map { it.toEntity() } ?: emptyList()) }
    it.timeline = RealmList<Timeline>().apply { addAll(this@toEntity.timeline.map { it.toEntity() }) }
    it.commentsCount = this.commentsCount
}

/**
 * Because the id is generated on each call, converting the same id-less view data twice gives two
 * media entities with different ids.
 */
fun PostMediaViewData.toEntity() = PostMedia().also {
    // Media without an id gets a generated one
    it.id = this.id ?: UUID.randomUUID().toString()
    it.duration = this.duration
    it.url = this.type
}

fun TagViewData.toEntity() = Tag(value = this.value)

fun TaxonomyViewData.toEntity() = Taxonomy().also {
    it.id = this.id
    it.name = this.name
    it.taxonomy = this.taxonomy
}

fun TimelineViewData.toEntity() = Timeline().also {
    it.id = this.id
    it.title = this.title
    it.time = this.time
}

/**
 * Each id becomes one PostBlockedByGoogle with only its id set, in the same order; an empty list
 * gives an empty result.
 */
fun List<Int>.toPostBlockedByGoogle(): List<PostBlockedByGoogle> = this.map {
    PostBlockedByGoogle().also { blockedPost ->
        blockedPost.id = it
    }
}
