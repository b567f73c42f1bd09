/*
 * Drives a post screen through a PostContract.View by turning repository and use-case results into
 * view calls, covering post loading, bookmarks, playlists, video quality and speed, downloads,
 * Cast playback and subscription status. Work runs either as RxJava Singles held in
 * compositeDisposable or as coroutines in viewModelScope, and results reach the view on the main
 * thread through null-safe calls. takeView must attach a view before results can be shown, and
 * dropView clears both mechanisms so later results are skipped. Quality and speed choices are
 * saved in AppData and applied to the post data the view holds. Cast loading needs setCastSession
 * to have been called first.
 */
package net.torvomex.app.ui.post

import android.net.Uri
import android.text.Html

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

import net.torvomex.app.Flavor
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.repository.repositories.PostRepository
import net.torvomex.viewdata.data.enums.PlayBackSpeed
import net.torvomex.viewdata.data.enums.PostType
import net.torvomex.viewdata.data.enums.Quality
import net.torvomex.viewdata.data.models.common.VideoExtractionException
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.MediaExtractionViewData
import net.torvomex.viewdata.data.models.post.PostViewData

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * The repository and the playlist and bookmark use cases come through the constructor, while
 * appData and billingUseCase are resolved lazily from Koin on first access.
 */
class PostPresenter constructor(
    private val postRepository: PostRepository,
    private var playlistsUseCase: PlaylistsUseCase,
    internal val bookmarksUseCase: BookmarksUseCase,
) : PostContract.Presenter, KoinComponent {

    /**
     * Carries the bookmarked state read back after each toggle in removeOrAddPostToBookmarks. With
     * the default MutableSharedFlow settings there is no replay, so a value emitted while nobody
     * collects is lost.
     */
    override val addedToBookmarksEvent = MutableSharedFlow<Boolean>()

    /**
     * Null before takeView and after dropView; every use goes through a safe call, so results that
     * arrive while it is null are dropped.
     */
    var view: PostContract.View? = null
    private val appData: AppData by inject()

    private val compositeDisposable =
        CompositeDisposable()

    /**
     * The SupervisorJob keeps one failing coroutine from cancelling the others, and the Main
     * dispatcher starts every launched block on the main thread.
     */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Set only by setCastSession and read by loadRemoteMedia and isCastConnected.
     */
    private var castSession: CastSession? = null

    internal val billingUseCase: BillingUseCase by inject()

    override fun onAdClosed() {

    }

    /**
     * The suspend call runs through rxSingle on the io scheduler and its result is observed on the
     * main thread; the loading indicator is hidden on both the success and the error path.
     */
    override fun addInPlayList(playList: PlaylistViewData, post: PostViewData) {
        view?.showLoading()
        compositeDisposable.add(rxSingle { playlistsUseCase.addPostToPlaylist(playList.id, post.id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideLoading()
                view?.postAddedToPlaylist()
            }, {
                view?.hideLoading()
                view?.onError(R.string.error)
            }))
    }

    override fun getPlayLists() {
        // Errors are swallowed by the empty handler, so on failure the view gets no list and no
        // error.
        rxSingle { playlistsUseCase.lastPlaylistsOrFetchNewIfEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.setPlayLists(it)
            }, {})
    }

    override fun createPlayList(name: String) {
        view?.showLoading()

        compositeDisposable.add(rxSingle {
            playlistsUseCase.createPlaylist(name)
            // The new playlist is found again by title after a fresh fetch. If several playlists
            // share the name, the first match wins; if none matches, first throws and the error
            // branch runs.
            playlistsUseCase.fetchPlaylists().first { it.title == name }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideDialog()
                view!!.playlistCreated(it)
            }, {
                view?.hideLoading()
                view?.onError(R.string.error)
            }))

    }

    /**
     * No schedulers are applied here, so the thread this runs on depends on the Single that
     * updatePost returns.
     */
    override fun updatePostInDb(post: PostViewData) {
        compositeDisposable.add(
            postRepository.updatePost(post)
                .subscribe({
                    Timber.d("PostViewData updated in DB")
                }, {
                    Timber.e(it)
                    view?.onError(it)
                })
        )
    }

    override fun removeOrAddPostToBookmarks(post: PostViewData) {
        view?.showLoading()

        compositeDisposable.add(rxSingle {
            bookmarksUseCase.removeOrAddPostToBookmarks(post)
            // The state is read back after the toggle instead of being inverted locally, so
            // post.favorite and the emitted event follow what the use case stored.
            bookmarksUseCase.isBookmarked(post.id.toString()).also {
                addedToBookmarksEvent.emit(it)
                post.favorite = it
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.hideLoading() }, {
                view?.hideLoading()
                view?.onError(R.string.error)
            }))
    }

    /**
     * Checks whether the post may be opened, loads it with extracted media, falls back to the
     * plain post on an extraction failure, then shows it, reads its bookmark state and marks it
     * viewed.
     */
    override fun getPost(postId: Int, postType: String?, isLocal: Boolean) {
        Timber.i("POST ID $postId $postType $isLocal")
        view?.showLoading()
        // Set inside onErrorResumeNext and read in the success callback, so the extraction error
        // message appears only after the fallback post is on screen.
        var extractionError = false
        compositeDisposable.add(
            isPostCanBeOpened(postId)
                .flatMap {
                    val isCanBeOpened = it
                    if (isCanBeOpened) {
                        postRepository.getPostWithExtractedMedia(
                            postId,
                            postType,
                            isLocal
                        )
                    } else {
                        // The empty instance marks a blocked post; the success callback compares
                        // against it with == and routes to postUnavailable.
                        Single.just(PostViewData.emptyInstance)
                    }
                }
                // On a media extraction failure the post is still shown, without extracted media
                .onErrorResumeNext { throwable ->
                    if (isVideoExtractionError(throwable)) {
                        extractionError = true
                        postRepository.getPost(postId, isLocal)
                    } else {
                        // Errors other than extraction failures go to the error callback, which
                        // logs them and shows the error.
                        Single.error(throwable)
                    }
                }
                .subscribe({ data ->
                    val error = data == PostViewData.emptyInstance
                    when {
                        error -> view?.postUnavailable()
                        !error -> {
                            view?.checkIsPostHasSettings(data)
                            // The bookmark lookup runs in its own coroutine, so setData below can
                            // run before data.favorite is set; the view learns the state
                            // separately through updateBookmarkedState.
                            viewModelScope.launch {
                                val isBookmarked = bookmarksUseCase.isBookmarked(postId.toString())
                                data.favorite = isBookmarked
                                withContext(Dispatchers.Main) {
                                    view?.updateBookmarkedState(isBookmarked)
                                }
                            }

                            view?.setData(data)
                            view?.setSavedVideoSettings(data)
                            view?.hideLoading()
                            // Marking as viewed happens only after the post has been shown
                            // successfully.
                            setAsViewed(postId, postType)
                            onVideoExtractionError(extractionError)
                        }
                    }
                }, {
                    Timber.e(it)
                    view?.onError(it)
                    view?.hideLoading()
                })
        )
    }

    /**
     * Resolves a post from its link and applies the same block check as getPost before showing it.
     */
    override fun loadPost(
        postLink: String,
        isLocal: Boolean,
    ) {
        view?.showLoading()
        compositeDisposable.add(
            postRepository.getPostByLink(postLink)
                .flatMap { post ->
                    // The block check completes before the post is shown.
                    isPostCanBeOpened(post.id).map { isCanBeOpened ->
                        if (isCanBeOpened) post else PostViewData.emptyInstance
                    }
                }
                .subscribe({
                    val error = it == PostViewData.emptyInstance
                    when {
                        error -> view?.postUnavailable()
                        !error -> {
                            view?.setData(it)
                            view?.setSavedVideoSettings(it)
                            view?.hideLoading()
                        }
                    }
                }, {
                    Timber.e(it)
                    // Any failure, whether in the link lookup or the block check, opens the link
                    // in a browser view instead of showing an error.
                    view?.openPostInWeb(postLink)
                    view?.hideLoading()
                })
        )
    }

    /**
     * Only local posts are refreshed. A null commentsCount leaves the view untouched, and any
     * failure is silently ignored.
     */
    override fun updateCommentsCount(postId: Int, isLocal: Boolean) {
        if (!isLocal) return
        viewModelScope.launch {
            try {
                val post = postRepository.getLocalPost(postId).await()
                val count = post.commentsCount ?: return@launch

                withContext(Dispatchers.Main) {
                    view?.updateCommentsCount(count)
                }
            } catch (t: Throwable) {

            }
        }
    }

    override fun onVideoExtractionError(extractionError: Boolean) {
        if (extractionError)
            view?.onError(R.string.video_extraction_error)
    }

    private fun isVideoExtractionError(throwable: Throwable) =
        throwable is VideoExtractionException

    /**
     * Failures are only logged, because marking a post as viewed does not affect what is
     * displayed.
     */
    private fun setAsViewed(postId: Int, postType: String?) {
        compositeDisposable.add(
            postRepository.setAsViewed(postId, postType)
                .subscribe({}, { Timber.e(it) })
        )
    }

    override fun getRecommendedPosts(
        post: PostViewData,
        postType: String,
    ) {
        compositeDisposable.add(
            postRepository.getRecommendedPosts(
                post.id,
                postType,
                3
            )
                .subscribe({ posts -> view?.showRecommendedPosts(posts) }, {
                    Timber.e(it)
                    view?.onError(it)
                })
        )
    }

    override fun setCastSession(session: CastSession) {
        castSession = session
    }

    /**
     * Returns silently when there is no session or no remote media client. Any exception from
     * building or sending the request, such as the one thrown by the non-null assertion on a
     * missing category in buildMediaInfo, is logged and reported to Crashlytics.
     */
    override fun loadRemoteMedia(
        post: PostViewData,
        position: Int,
        autoPlay: Boolean,
    ) {
        if (castSession == null) return

        val remoteMediaClient: RemoteMediaClient = castSession?.remoteMediaClient ?: return

        try {
            val metadata = buildMediaInfo(post)
            val mediaRequest = MediaLoadRequestData.Builder()
                .setMediaInfo(metadata)
                .setAutoplay(autoPlay)
                .build()

            remoteMediaClient.load(mediaRequest)
        } catch (e: Exception) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * A podcast becomes a music track with audio/mpeg content, and any other post becomes a movie
     * with video/mp4. The HTML title is reduced to plain text, the image is optional, and
     * mediaParsedUrl serves as both the content ID and the URL.
     */
    override fun buildMediaInfo(post: PostViewData): MediaInfo {
        val type =
            if (post.typePost == PostType.PODCAST) MediaMetadata.MEDIA_TYPE_MUSIC_TRACK
            else MediaMetadata.MEDIA_TYPE_MOVIE
        val mediaMetadata = MediaMetadata(type)
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, post.category!!)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, Html.fromHtml(post.title).toString())
        post.imageUrl?.let {
            mediaMetadata.addImage(
                WebImage(Uri.parse(it))
            )
        }

        val contentType =
            if (post.typePost == PostType.PODCAST) "audio/mpeg"
            else "video/mp4"

        return MediaInfo.Builder(post.mediaParsedUrl)
            .setContentUrl(post.mediaParsedUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(contentType)
            .setMetadata(mediaMetadata)
            .setStreamDuration((-1).toLong()).build()
    }

    /**
     * Reports false when no session has been set.
     */
    override fun isCastConnected() = castSession?.isConnected ?: false

    /**
     * The index is saved before it is mapped. Indices 0 to 7 select a speed; any other index is
     * still saved but leaves playback unchanged.
     */
    override fun onChangeVideoPlayBackSpeed(speedIndex: Int) {
        appData.saveVideoPlayBackSpeed(speedIndex)

        when (speedIndex) {
            0 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.FIRST_VALUE.value)
            1 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.SECOND_VALUE.value)
            2 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.THIRD_VALUE.value)
            3 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.FOURTH_VALUE.value)
            4 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.FIFTH_VALUE.value)
            5 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.SIXTH_VALUE.value)
            6 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.SEVENTH_VALUE.value)
            7 -> view?.changeVideoPlayBackSpeed(PlayBackSpeed.EIGHTH_VALUE.value)
        }
    }

    override fun onChangeVideoQuality(quality: String, autoPlay: Boolean) {
        appData.saveDefaultVideoQuality(quality)
        changeVideoQuality(quality, autoPlay)
    }

    /**
     * Changes the url on the data object the view holds. If no url matches, because the quality is
     * empty or there is no media list, the current url stays, and continueVideoPlayback is still
     * called when autoPlay is true.
     */
    override fun changeVideoQuality(quality: String, autoPlay: Boolean) {
        val data = view?.getData() ?: return
        val url = view?.getData()?.mediaParsedInfo?.let { getMatchQualityMediaUrl(quality, it) }
        if (url != null) data.mediaParsedUrl = url
        if (autoPlay) view?.continueVideoPlayback()
    }

    override fun onChangeVideoSpeedClick() {
        view?.showVideoSpeedDialog()
    }

    override fun onChangeVideoQualityClick() {
        // Null entries from Quality.toArray become empty strings so the dialog receives a non-null
        // list.
        val qualities = Quality.toArray().map { it ?: "" }
        view?.showVideoQualityDialog(
            qualities,
            getSelectedQualityIndex(qualities, appData)
        )
    }

    /**
     * Stores the playback position in the database before switching, so the new stream can resume
     * at that point. The quality changes only after the update succeeds; on failure the error is
     * just logged and the quality stays as it was.
     */
    override fun onChangeQualityClick(currentPosition: Long, quality: String) {
        val data = view?.getData() ?: return
        data.currentPosition = currentPosition
        compositeDisposable.add(postRepository.updatePost(data).subscribe(
            {
                onChangeVideoQuality(quality, true)
            }, {
                Timber.e(it)
            }
        ))
    }

    override fun showCreatePlaylistDialog() {
        view?.showCreateNewPlaylistDialog()
    }

    override fun downloadFile(selectedPost: PostViewData) {
        view?.downloadPost(selectedPost.mediaParsedUrl, selectedPost.title)
    }

    override fun downloadFile(selectedPost: PostViewData, isPodcast: Boolean) {
        val url = when {
            // For a podcast the audio url is preferred, and mediaParsedUrl is used when it is
            // null.
            isPodcast -> selectedPost.audioUrl ?: selectedPost.mediaParsedUrl
            !isPodcast -> selectedPost.mediaParsedUrl
            else -> throw NoWhenBranchMatchedException()
        }
        view?.downloadPost(url, selectedPost.title)
    }

    /**
     * The billing check runs on the IO dispatcher. A failure is treated the same as having no
     * subscription.
     */
    override fun checkForSubscription() {
        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    return@withContext billingUseCase.isAdsDisabled()
                }
            }
            result.onFailure {
                Timber.e("Error during retriving subsription ${it}")
                view?.showHaveNotPurchasedSubscription()
            }
            result.onSuccess {
                val isSubscriptionPurchased = result.getOrThrow()
                when {
                    isSubscriptionPurchased -> view?.showHavePurchasedSubscription()
                    !isSubscriptionPurchased -> view?.showHaveNotPurchasedSubscription()
                }
            }
        }
    }


    override fun takeView(view: PostContract.View) {
        this.view = view
    }

    override fun dropView() {
        // Subscriptions in compositeDisposable are disposed and running coroutines are cancelled.
        // clear and cancelChildren leave both usable for a later takeView.
        compositeDisposable.clear()
        viewModelScope.coroutineContext.cancelChildren()
        view = null
    }

    /**
     * Outside the prod flavor every post may be opened. In prod the repository's blocked flag is
     * inverted. The result is observed on the main thread, so the flatMap steps that follow in
     * getPost and loadPost start there.
     */
    private fun isPostCanBeOpened(postId: Int) = rxSingle {
        when (Flavor.isProdFlavor()) {
            true -> {
                val isBlocked =
                    postRepository.isPostBlockedByGoogle(postId)
                !isBlocked
            }
            false -> true
        }
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    companion object {

        // Falls back to the last index when no quality is saved or the saved one is not in the
        // list. For example, with qualities ["1080", "720", "480"] and "720" saved the result is
        // 1, and with an empty list the result is -1.
        fun getSelectedQualityIndex(qualities: List<String>, appData: AppData): Int {
            if (appData.defaultVideoQuality.isEmpty()) return qualities.size - 1
            for (index in qualities.indices) {
                if (qualities[index] == appData.defaultVideoQuality) {
                    return index
                }
            }
            return qualities.size - 1
        }

        // Returns the url of the media whose numeric quality is closest to the requested one, or
        // null when either input is empty. A quality string that is not numeric makes toInt throw
        // NumberFormatException.
        fun getMatchQualityMediaUrl(
            quality: String,
            mediaList: List<MediaExtractionViewData>,
        ): String? {
            if (quality.isNotEmpty() && mediaList.isNotEmpty()) {
                var result = mediaList[0]
                var index = 0
                for (i in 1 until mediaList.size) {
                    // The strict < keeps the earlier entry on a tie. For example, with qualities
                    // 360, 720 and 1080 and a request of "900", the differences are 540, 180 and
                    // 180, so 720 is chosen.
                    if (abs(mediaList[i].quality - quality.toInt()) < abs(result.quality - quality.toInt())) {
                        result = mediaList[i]
                        index = i
                    }
                }
                // index always points at result, so this is result.url.
                return mediaList[index].url
            }
            return null
        }
    }
}
