/*
 * Holds one post's display data and passes it between Android components through a hand-written
 * Parcel format. The constructor properties are the only stored state, and the getters derive a
 * formatted date, a direct audio link, a duration, a parsed type and several flags from them on
 * each access. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order. Each list is preceded by its count, and each nullable Long, Boolean, Int or tags list is
 * preceded by a 0/1 presence flag. equals and hashCode cover every property, while toString
 * shortens the descriptions and leaves out paused and commentsCount.
 */
package net.torvomex.viewdata.data.models.post

import android.os.Parcel
import android.os.Parcelable

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import kotlinx.parcelize.parcelableCreator

import net.torvomex.viewdata.data.enums.MediaSource
import net.torvomex.viewdata.data.enums.PostType

/**
 * Every property is a defaulted var, so PostViewData() builds an empty post. The explicit equals,
 * hashCode and toString below replace the versions a data class would generate, while copy and the
 * componentN functions are still generated.
 */
data class PostViewData(
        var id: Int = 0,
        var title: String = "",
        var created: Long = 0,
        var shortDescription: String = "",
        var description: String = "",
        var slider: Boolean = false,
        var hot: Boolean = false,
        var mediaData: MutableList<PostMediaViewData> = mutableListOf(),
        var audioData: MutableList<PostMediaViewData> = mutableListOf(),
        var videoData: MutableList<PostMediaViewData> = mutableListOf(),
        var taxonomies: MutableList<TaxonomyViewData> = mutableListOf(),
        var imageUrl: String?= null,
        var type: String = PostType.UNKNOWN.name,
        var postType: String = "",
        var favorite: Boolean = false,
        var postName: String?= null,
        var postDate: Long = 0,
        var currentPosition: Long? = 0,
        var shareLink: String? = null,
        var tags: List<TagViewData>?= null,
        var timeline: MutableList<TimelineViewData> = mutableListOf(),
        var mediaParsedUrl: String = "",
        var mediaParsedInfo: List<MediaExtractionViewData> = mutableListOf(),
        var paused: Boolean?= null,
        var commentsCount: Int?= null

): Parcelable {
    /**
     * A postDate of 0 means no date and yields an empty string. Any other value is treated as
     * milliseconds since the epoch, because that is what Date(Long) expects.
     */
    val dateFormatted: String get() =
        if (postDate != 0L) {
            val date = Date(postDate)
            // A new formatter is created on every access, using the device's default locale and
            // time zone in medium style.
            val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
            format.format(date)
        }else {
            ""
        }

    val audioUrl: String? get() {
        // The result is the id of the first DIRECTLINK entry in audioData, not a separate URL
        // field, and it is null when no such entry exists.
        val ait = audioData.find { it.mediaSourceType == MediaSource.DIRECTLINK }
        return ait?.id
    }

    val mediaDuration: String? get() {
        // Only the first mediaData entry is consulted, and an empty list gives null.
        val md = mediaData.firstOrNull()
        return md?.duration
    }

    val typePost: PostType get() {
        // valueOf throws IllegalArgumentException when the uppercased type is not a PostType
        // constant name. For example, "podcast" becomes PODCAST, but an unrecognised string fails.
        return PostType.valueOf(type.uppercase())
    }

    val category: String? get() {
        // If there are taxonomies, the first one's name is used. With an empty list the result
        // falls back to postType, which is "" by default.
        return if (taxonomies.isNotEmpty()){
            taxonomies.firstOrNull()?.name
        }else postType
    }

    /**
     * Returns null for every type other than PODCAST and VIDEO. It can throw through typePost.
     */
    fun getThumbnail(podcastIcon: Int, videoIcon: Int): Int?{
        return when{
            typePost == PostType.PODCAST -> podcastIcon
            typePost == PostType.VIDEO -> videoIcon
            else -> null
        }
    }

    /**
     * The comparison with "PAGE" ignores case, so a postType of "page" also counts as a page.
     */
    val isPage get(): Boolean = postType.uppercase(Locale.ENGLISH) == "PAGE"

    /**
     * This check compares names directly instead of going through typePost, so an unknown type
     * returns false rather than throwing. For example, "Video" returns true.
     */
    val isMediaPost get(): Boolean = type.uppercase(Locale.ENGLISH) == PostType.VIDEO.name || type.uppercase(Locale.ENGLISH) == PostType.PODCAST.name || type.uppercase(Locale.ENGLISH) == PostType.MULTIPLE.name

    val isPodcastPost get(): Boolean = type.uppercase(Locale.ENGLISH) == PostType.PODCAST.name

    companion object{
        /**
         * This single shared object is mutable, so any change made to its vars or lists is seen by
         * every caller that uses emptyInstance.
         */
        val emptyInstance: PostViewData = PostViewData()

        @JvmField
        val CREATOR: Parcelable.Creator<PostViewData> = object : Parcelable.Creator<PostViewData> {
            // Values are read in exactly the order writeToParcel writes them. Each list is rebuilt
            // by reading its count and then creating that many items, and each flagged value is
            // read only when its flag is non-zero. The !! calls expect the non-null String fields
            // to have been written as non-null.
            override fun createFromParcel(parcel: Parcel) = PostViewData(
                parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    ArrayList<PostMediaViewData>().apply { repeat(parcel.readInt()) { add(PostMediaViewData.CREATOR.createFromParcel(parcel)) } },
                    ArrayList<PostMediaViewData>().apply { repeat(parcel.readInt()) { add(PostMediaViewData.CREATOR.createFromParcel(parcel)) } },
                    ArrayList<PostMediaViewData>().apply { repeat(parcel.readInt()) { add(PostMediaViewData.CREATOR.createFromParcel(parcel)) } },
                    ArrayList<TaxonomyViewData>().apply { repeat(parcel.readInt()) { add(
                        TaxonomyViewData.CREATOR.createFromParcel(parcel)
                    ) } },
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ArrayList<TagViewData>() .apply { repeat(parcel.readInt()) { add(
                        TagViewData.CREATOR.createFromParcel(parcel)
                    ) } },
                    ArrayList<TimelineViewData>().apply { repeat(parcel.readInt()) { add(
                        parcelableCreator<TimelineViewData>().createFromParcel(parcel)
                    ) } },
                    parcel.readString()!!,
                    ArrayList<MediaExtractionViewData>().apply { repeat(parcel.readInt()) { add(
                        MediaExtractionViewData.CREATOR.createFromParcel(parcel)
                    ) } },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()

            )
            // newArray returns an array of the given size filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<PostViewData>(size)
        }
    }

    /**
     * describeContents returns 0, so no special content such as file descriptors is declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be read at the same position in createFromParcel, otherwise every
     * later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeLong(created)
        parcel.writeString(shortDescription)
        parcel.writeString(description)
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (slider) 1 else 0)
        parcel.writeInt(if (hot) 1 else 0)
        // The count comes first so the reader knows how many items to rebuild.
        parcel.writeInt(mediaData.size)
        for (model in mediaData) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeInt(audioData.size)
        for (model in audioData) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeInt(videoData.size)
        for (model in videoData) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeInt(taxonomies.size)
        for (model in taxonomies) {
            model.writeToParcel(parcel, flags)
        }
        // writeString accepts null, which is why nullable Strings need no separate flag and are
        // read back with readString without !!.
        parcel.writeString(imageUrl)
        parcel.writeString(type)
        parcel.writeString(postType)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeString(postName)
        parcel.writeLong(postDate)
        // A currentPosition of 5000 writes 1 and then 5000, while null writes only 0.
        if (currentPosition == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(currentPosition!!) }
        parcel.writeString(shareLink)
        // For tags, the presence flag comes first, then the size, then each tag.
        if (tags == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(tags!!.size); tags!!.forEach { it.writeToParcel(parcel, flags) } }
        parcel.writeInt(timeline.size)
        for (model in timeline) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeString(mediaParsedUrl)
        parcel.writeInt(mediaParsedInfo.size)
        for (model in mediaParsedInfo) {
            model.writeToParcel(parcel, flags)
        }
        // paused has three encodings: null writes 0, false writes 1 then 0, and true writes 1 then
        // 1.
        if (paused == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (paused == true) 1 else 0) }
        if (commentsCount == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(commentsCount!!) }
    }

    /**
     * Lists are compared element by element through List equality, so two separately built posts
     * with equal contents are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostViewData) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (created != other.created) return false
        if (shortDescription != other.shortDescription) return false
        if (description != other.description) return false
        if (slider != other.slider) return false
        if (hot != other.hot) return false
        if (mediaData != other.mediaData) return false
        if (audioData != other.audioData) return false
        if (videoData != other.videoData) return false
        if (taxonomies != other.taxonomies) return false
        if (imageUrl != other.imageUrl) return false
        if (type != other.type) return false
        if (postType != other.postType) return false
        if (favorite != other.favorite) return false
        if (postName != other.postName) return false
        if (postDate != other.postDate) return false
        if (currentPosition != other.currentPosition) return false
        if (shareLink != other.shareLink) return false
        if (tags != other.tags) return false
        if (timeline != other.timeline) return false
        if (mediaParsedUrl != other.mediaParsedUrl) return false
        if (mediaParsedInfo != other.mediaParsedInfo) return false
        if (paused != other.paused) return false
        if (commentsCount != other.commentsCount) return false

        return true
    }

    /**
     * Each field is combined with a multiplier of 31, and null fields contribute 0. hashCode uses
     * the same fields as equals, so equal posts always have equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (slider) 1 else 0)
        result = 31 * result + (if (hot) 1 else 0)
        result = 31 * result + mediaData.hashCode()
        result = 31 * result + audioData.hashCode()
        result = 31 * result + videoData.hashCode()
        result = 31 * result + taxonomies.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + postType.hashCode()
        result = 31 * result + (if (favorite) 1 else 0)
        result = 31 * result + (postName?.hashCode() ?: 0)
        result = 31 * result + postDate.hashCode()
        result = 31 * result + (currentPosition?.hashCode() ?: 0)
        result = 31 * result + (shareLink?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + timeline.hashCode()
        result = 31 * result + mediaParsedUrl.hashCode()
        result = 31 * result + mediaParsedInfo.hashCode()
        result = 31 * result + (paused?.hashCode() ?: 0)
        result = 31 * result + (commentsCount?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        // shortDescription and description are cut to their first 50 characters.
        return "PostViewData(id=$id, title='$title', created=$created, shortDescription='${shortDescription.take(50)}', " +
                " description='${description.take(50)}',  slider=$slider, hot=$hot, mediaData=$mediaData, audioData=$audioData, " +
                "videoData=$videoData, taxonomies=$taxonomies, imageUrl=$imageUrl, type='$type', postType='$postType', favorite=$favorite, " +
                "postName=$postName, postDate=$postDate, currentPosition=$currentPosition, shareLink=$shareLink, tags=$tags, timeline=$timeline, " +
                "mediaParsedUrl='$mediaParsedUrl', mediaParsedInfo=$mediaParsedInfo)"
    }


}
