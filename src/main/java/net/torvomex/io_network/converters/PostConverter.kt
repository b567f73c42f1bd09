/*
 * Turns post responses into PostViewData, either directly or through an RxJava SingleTransformer
 * applied to a Single of PostsResponse. Each post is filled field by field, then its media, audio
 * and video lists are copied in with types upper-cased. When no media entries were copied, the
 * meta field video becomes the media entry, and also the video entry if no video was set.
 */
package net.torvomex.io_network.converters

import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.util.Locale
import net.torvomex.io_network.models.post.MediaResponse
import net.torvomex.io_network.models.post.PostResponse
import net.torvomex.io_network.models.post.PostsResponse
import net.torvomex.io_network.models.post.Timeline
import net.torvomex.io_network.models.taxonomy.SimpleTaxonomyItem
import net.torvomex.viewdata.data.models.post.PostMediaViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import net.torvomex.viewdata.data.models.post.TaxonomyViewData
import net.torvomex.viewdata.data.models.post.TimelineViewData

fun convertResponseToDomain(): SingleTransformer<PostsResponse, List<PostViewData>> =
	SingleTransformer { single: Single<PostsResponse> ->
		single.map {
			// A null posts list becomes an empty list, so the Single emits a list rather than
			// null.
			convertResponseToDomain(it.posts).orEmpty()
		}
	}

fun convertResponseToDomain(posts: List<PostResponse>?): List<PostViewData>? {
	
	return posts?.map {
		val post = PostViewData()
		// A response with a null id throws here and fails the whole mapping, and through the
		// transformer the Single as well.
		post.id = it.id!!
		post.title = it.title
		post.postName = it.title
		// postDate holds creationDate times 1000 as a Long while created keeps the raw value; e.g.
		// 1500 gives 1500000.
		post.postDate = (it.creationDate) * 1000L
		post.created = (it.creationDate)
		post.description = it.description ?: ""
		post.imageUrl = it.iconUrl
		post.slider = it.slider
		post.hot = it.hot
		post.shareLink = it.shareUrl
		post.shortDescription = it.shortDescription
	
		post.postType = it.postType
		post.type = it.type
	
		post.commentsCount = it.commentsCount
	
		// Timeline and taxonomy entries are appended to the post's existing lists; a null array
		// leaves them unchanged.
		it.timeline?.let { post.timeline.addAll(it.map(Timeline::toViewData)) }
		it.taxonomies?.let { post.taxonomies.addAll(it.map(SimpleTaxonomyItem::toViewData)) }
		getMedia(it.media, post)
		getAudio(it.audio, post)
		getVideo(it.video, post)
		
		// Fall back to the meta field video when the post has no media of its own
		if (post.mediaData.isEmpty()) {
			getMediaFromMetaFieldVideo(it, post)
		}
		post
	}
}
	
/**
 * A null or empty list leaves mediaData as it was; otherwise it is replaced by a fresh list before
 * filling. Locale.ROOT keeps the upper-casing independent of the device language.
 */
private fun getMedia(medias: List<MediaResponse>?, post: PostViewData) {
	if (!medias.isNullOrEmpty()) {
		post.mediaData = ArrayList()
		for (media in medias) {
			post.mediaData.add(
				PostMediaViewData(
					media.duration,
					media.type?.uppercase(Locale.ROOT),
					media.url
				)
			)
		}
	}
}

/**
 * Same rules as getMedia, applied to videoData.
 */
private fun getVideo(medias: List<MediaResponse>?, post: PostViewData) {
	if (!medias.isNullOrEmpty()) {
		post.videoData = ArrayList()
		for (media in medias) {
			post.videoData.add(
				PostMediaViewData(
					media.duration,
					media.type?.uppercase(Locale.ROOT),
					media.url
				)
			)
		}
	}
}

/**
 * Same rules as getMedia, applied to audioData.
 */
private fun getAudio(medias: List<MediaResponse>?, post: PostViewData) {
	if (!medias.isNullOrEmpty()) {
		post.audioData = ArrayList()
		for (media in medias) {
			post.audioData.add(
				PostMediaViewData(
					media.duration,
					media.type?.uppercase(Locale.ROOT),
					media.url
				)
			)
		}
	}
}

/**
 * Only a meta video with a URL is used; the URL goes into the id field and the type is kept as
 * sent, not upper-cased. The video list gets it only when getVideo left it empty.
 */
private fun getMediaFromMetaFieldVideo(it: PostResponse, post: PostViewData) {
	val metaVideo: MediaResponse? = it.metaFieldVideo
	if (metaVideo?.url != null) {
		val mediaVideo = PostMediaViewData(
			duration = metaVideo.duration,
			type = metaVideo.type,
			id = metaVideo.url
		)
		post.mediaData.add(mediaVideo)
		if (post.videoData.isEmpty()) {
			post.videoData.add(mediaVideo)
		}
	}
}

fun SimpleTaxonomyItem.toViewData(): TaxonomyViewData = TaxonomyViewData(
	id = id,
	name = name,
	taxonomy = taxonomy
)

fun Timeline.toViewData(): TimelineViewData = TimelineViewData(
	id = id,
	title = title,
	time = time
)
