/*
 * Describes one post as Gson decodes it: text, type, date, flags, taxonomy items and media, audio,
 * video and timeline lists. The class has a no-argument constructor, so a key missing from the
 * JSON leaves that property at its initial value.
 */
package net.torvomex.io_network.models.post

import com.google.gson.annotations.SerializedName
import net.torvomex.io_network.models.taxonomy.SimpleTaxonomyItem
import net.torvomex.viewdata.data.enums.PostType

open class PostResponse {
    var id: Int? = null
    var iconUrl: String = ""
    var title: String = ""
    /**
     * Starts as the name of PostType.UNKNOWN, so it holds an enum name as text, not the enum
     * itself.
     */
    var type: String = PostType.UNKNOWN.name
    var creationDate: Long = 0L
    val shortDescription: String = ""
    @SerializedName("post_type")
    var postType: String = ""
    var slider: Boolean = false
    var hot: Boolean = false
    var shareUrl: String? = null
    @SerializedName("taxonomies")
    var taxonomies: List<SimpleTaxonomyItem>? = null
    var media: List<MediaResponse>? = null
    var audio: List<MediaResponse>? = null
    var video: List<MediaResponse>? = null
    var timeline: List<Timeline>? = null
    @SerializedName("comments_count")
    val commentsCount: Int? = null
    /**
     * Read from the htmlContent key, so the JSON name differs from this property name.
     */
    @SerializedName("htmlContent")
    var description: String? = null
    @SerializedName("meta_field_video")
    val metaFieldVideo: MediaResponse? = null

    /**
     * The text covers the fields through timeline and leaves out commentsCount, description and
     * metaFieldVideo.
     */
    override fun toString(): String {
        return "PostResponse(id=$id, iconUrl='$iconUrl', title='$title', type='$type', creationDate=$creationDate, shortDescription='$shortDescription', postType='$postType', slider=$slider, hot=$hot, shareUrl=$shareUrl, taxonomies=$taxonomies, media=$media, audio=$audio, video=$video, timeline=$timeline)"
    }
}
