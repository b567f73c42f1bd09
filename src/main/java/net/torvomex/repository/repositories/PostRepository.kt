/*
 * Serves post data to the UI by combining a local store, a remote source and a media extractor. A
 * post is read either locally or remotely; a remote post is saved locally before it is emitted.
 * extractMedia can then fill in a playable URL from the post's first usable media entry. Favorites
 * and post updates write straight to the default Realm instance inside their own transaction,
 * while playlists go through the local source. Most Rx streams deliver on the Android main thread,
 * and the search and blocked-post calls are suspend functions instead.
 */
package net.torvomex.repository.repositories

import com.galvotia.mediaextractor.MediaExtractor
import com.galvotia.mediaextractor.models.MediaExtractionResult
import com.galvotia.mediaextractor.settings.DailymotionExtractionType
import com.galvotia.mediaextractor.settings.DirectLinkExtractionType
import com.galvotia.mediaextractor.settings.IExtractorType
import com.galvotia.mediaextractor.settings.KentubeExtractionType
import com.galvotia.mediaextractor.settings.OdyseeExtractionType
import com.galvotia.mediaextractor.settings.PeertubeExtractionType
import com.galvotia.mediaextractor.settings.RumbleExtractionType
import com.galvotia.mediaextractor.settings.UnknowExtractionType
import com.galvotia.mediaextractor.settings.VimeoExtractionType
import com.galvotia.mediaextractor.settings.YoutubeExtractionType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.converters.toViewData
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.playlist.PlayListItem
import net.torvomex.io_database.sources.post.IPostLocalDataSource
import net.torvomex.io_network.sources.post.IPostRemoteDataSource
import net.torvomex.repository.data.toViewData
import net.torvomex.viewdata.data.enums.MediaSource
import net.torvomex.viewdata.data.models.play_list.PlayListViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import net.torvomex.viewdata.data.models.search.SearchItemViewData
import timber.log.Timber
import java.util.UUID

/**
 * Holds no state besides the two data sources, so every method builds a fresh stream or opens its
 * own Realm instance.
 */
class PostRepository(
    private val local: IPostLocalDataSource,
    private val remote: IPostRemoteDataSource,
) {
    /**
     * Upserts the post's entity in one transaction on a fresh default Realm instance and closes
     * that instance afterwards; nothing runs until the Completable is subscribed.
     */
    fun updatePost(post: PostViewData): Completable {
        return Completable.fromAction{
            with(Realm.getDefaultInstance()) {
                beginTransaction()
                insertOrUpdate(post.toEntity())
                commitTransaction()
                close()
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits true only when the remote status is greater than zero, so a status of 0 or a negative
     * status both give false.
     */
    fun setAsViewed(postId : Int, postType : String?) : Single<Boolean>{
        return remote.setViewed(postId , postType).map { it.status > 0 }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun addToPlayList(targetPlayList: PlayListViewData, post: PostViewData): Completable {
        return Completable.fromAction {
            var playListInList: PlayListItem? = null

            // The playlist is fetched synchronously with blockingGet; a null playlist name gives a
            // null playlist, and then nothing is written.
            val playList = targetPlayList.name?.let { local.getPlayListByName(it) }?.blockingGet()

            if (playList != null) {

                // Looks for an item that already has the post's id so the same post is not added
                // twice, stopping at the first match.
                for (playItem in playList.playListItems) {
                    if (playItem.id == post.id) {
                        playListInList = playItem
                        break
                    }
                }

                if (playListInList == null) {
                    // The new item stores the post id and the current time in milliseconds as its
                    // added stamp.
                    playList.playListItems.add(
                        PlayListItem().apply {
                            id = post.id
                            added = System.currentTimeMillis()
                        },
                    )
                }

                // The playlist is handed back to the local source even when the post was already
                // in it.
                local.addToPlayList(playList)
            }

        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Builds a playlist with a random UUID string as its id and hands it to the local source. It
     * then reads the playlist back by name and maps it to view data.
     */
    fun createPlayList(name: String): Single<PlayListViewData> {
        val playList = PlayList()
        playList.id = UUID.randomUUID().toString()
        playList.name = name
        local.addToPlayList(playList)
        return local.getPlayListByName(name).map {
            it.toViewData()
        }
    }

    fun addToFavorite(post: PostViewData): Completable {
        return Completable.fromAction{
            with(Realm.getDefaultInstance()) {
                beginTransaction()
                // The flag is set to true regardless of the post's current state.
                // The caller's object is changed before it is saved.
                post.favorite = true
                val entity = post.toEntity()
                insertOrUpdate(entity)
                commitTransaction()
                close()
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Works like addToFavorite: the caller's post object ends with favorite set to false and is
     * upserted in one transaction.
     */
    fun removeFromFavorite(post: PostViewData): Completable {
        return Completable.fromAction{
            with(Realm.getDefaultInstance()) {
                beginTransaction()
                // The flag is set to false regardless of the post's current state.
                post.favorite = false
                val entity = post.toEntity()
                insertOrUpdate(entity)
                commitTransaction()
                close()
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Errors from media extraction are swallowed inside extractMedia, but a failure of the local
     * lookup by link still reaches the subscriber.
     */
    fun getPostByLink(postLink: String): Single<PostViewData> {
        return local.getLocalPostByLink(postLink).flatMap {
            extractMedia(it.toViewData())
        }
    }

    /**
     * Zips the post with the extraction results. With a non-empty list, the url of the last result
     * becomes mediaParsedUrl and every result is mapped into mediaParsedInfo; three results give
     * the third url and three info entries. An empty list or any error returns the post unchanged.
     */
    fun extractMedia(post: PostViewData): Single<PostViewData> {
        return Single.zip(
            Single.just(post),
            getFirstMediaSourceParsed(post),
            BiFunction<PostViewData, List<MediaExtractionResult>, PostViewData> { postVd, mediaList ->
                if (mediaList.isEmpty()) return@BiFunction post
                postVd.mediaParsedUrl = mediaList[mediaList.size - 1].url
                postVd.mediaParsedInfo = mediaList.map { media ->
                    media.toViewData()
                }.toMutableList()
                return@BiFunction post
            }
        ).onErrorResumeNext {
            Timber.e(it)
            Single.just(post)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Walks mediaData in order and returns the extraction stream of the first entry whose setup
     * does not throw; entries that throw are logged and skipped. A null id becomes an empty
     * string, and an unknown source type gets UnknowExtractionType. When no entry is usable, an
     * empty list is emitted.
     */
    private fun getFirstMediaSourceParsed(post: PostViewData): Single<List<MediaExtractionResult>> { //Just parse first one
        for (data in post.mediaData) {
            try {
                val postUrl = data.id ?: ""
                val mediaType: IExtractorType = when (data.mediaSourceType) {
                    MediaSource.VIMEO -> VimeoExtractionType(postUrl)
                    MediaSource.YOUTUBE -> YoutubeExtractionType(postUrl)
                    MediaSource.DAILYMOTION -> DailymotionExtractionType(postUrl)
                    // Kentube extraction takes a fixed base URL as well as the post's id.
                    MediaSource.KENTUBE -> KentubeExtractionType(
                        "https://videos.example",
                        postUrl
                    )
                    MediaSource.PEERTUBE -> PeertubeExtractionType(postUrl)
                    MediaSource.DIRECTLINK -> DirectLinkExtractionType(postUrl)
                    MediaSource.ODYSEE -> OdyseeExtractionType(postUrl)
                    MediaSource.RUMBLE -> RumbleExtractionType(postUrl)
                    else -> UnknowExtractionType()
                }
                // A new extractor is built on each call, with the same fixed base URL for its
                // PeerTube setup.
                return MediaExtractor.Builder.initNewPipe()
                    .initPeerTube("https://videos.example", "VideoTube").build()
                    .extract(mediaType)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return Single.just(emptyList())
    }

    fun getPostWithExtractedMedia(
        postId: Int,
        postType: String?,
        isLocal: Boolean
    ): Single<PostViewData> {
        // Only the source of the post depends on isLocal; a remote post is saved locally first,
        // and both paths then go through extractMedia.
        return (if (isLocal) getLocalPost(postId) else getRemotePost(
            postId,
            postType
        )).flatMap { extractMedia(it) }
    }

    /**
     * Uses the same source choice but skips media extraction, and the remote call is made without
     * a post type.
     */
    fun getPost(postId: Int, isLocal: Boolean): Single<PostViewData> {
        return if (isLocal) getLocalPost(postId) else getRemotePost(postId)
    }

    /**
     * Reads every stored playlist on the IO scheduler and maps each one to view data.
     */
    fun getPlayLists() = local.getPlayLists().map { playLists ->
        playLists.map { it.toViewData() }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Passes id, type and limit to the local query unchanged and maps each result to view data.
     */
    fun getRecommendedPosts(id: Int, postType: String, limit: Int): Single<List<PostViewData>> =
        local.getRecommendedPosts(id, postType, limit).map { posts -> posts.map { it.toViewData() } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getRemotePost(postId: Int, postType: String? = null): Single<PostViewData> {
        // Only the first post of the response is used; an empty response ends in an error. It is
        // saved locally before being emitted.
        return remote.getRemotePost(postId, postType).flatMap { postResponse ->
            Single.just(postResponse.first())
        }.map { post -> post }.compose(savePost()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getLocalPost(postId: Int): Single<PostViewData> {
        return local.getLocalPost(postId).map {
            it.toViewData()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each post passing through is written to the local store as an entity and then emitted
     * unchanged, so downstream sees it only after the save call returns.
     */
    private fun savePost(): SingleTransformer<PostViewData, PostViewData> =
        SingleTransformer { upstream ->
            upstream.map { post ->
                local.savePost(post.toEntity())
                post
            }
        }

    /**
     * A null query is searched as an empty string, and a null result from the local source gives
     * an empty list.
     */
    suspend fun search(query: String?): List<SearchItemViewData> {
        return local
            .search(query.orEmpty())
            ?.map {
                SearchItemViewData.transform(it.toViewData())
            }?.toList() ?: emptyList()
    }

    /**
     * Runs on the IO dispatcher: it fetches the blocked posts remotely, stores only their ids
     * locally and returns those ids. If the fetch throws, nothing is stored.
     */
    suspend fun updatePostsBlockedByGoogle(): List<Int> {
        return withContext(Dispatchers.IO) {
            val posts = remote.fetchBlockedByGooglePosts()
            val ids = posts.map { it.id }
            local.savePostsBlockedByGooglePlay(ids)

            return@withContext ids
        }
    }

    suspend fun getPostsBlockedByGoogle(): List<Int> {
        val ids: List<Int> = local.getPostsBlockedByGoogle()

        return ids
    }

    /**
     * Checks membership against the full stored list of ids, so each call loads the whole list.
     */
    suspend fun isPostBlockedByGoogle(postId: Int): Boolean {
        val ids: List<Int> = local.getPostsBlockedByGoogle()

        return ids.contains(postId)
    }
}
