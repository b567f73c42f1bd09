/*
 * Runs a post list screen: it shows locally stored posts first and, when asked, refreshes them
 * from remote pages, loading slider posts after each successful list load. It also decides when to
 * show the rating prompt and the changelog from timestamps and versions stored in AppData, and
 * handles playlist, bookmark, download and subscription-status actions. Results go to a view
 * attached by takeView and detached by dropView, and every callback reaches it through a safe
 * call. RxJava work runs through repositories and rxSingle bridges, while the subscription check
 * runs in a coroutine on the main dispatcher.
 */
package net.torvomex.app.ui.list_posts

import io.github.g00fy2.versioncompare.Version
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.rxSingle
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.utils.getDifferenceBetweenDates
import net.torvomex.app.utils.services.ConnectivityService
import net.torvomex.repository.repositories.ListPostsRepository
import net.torvomex.repository.repositories.PostRepository
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ListPostsPresenter constructor(
    private val listPostsRepository: ListPostsRepository,
    private val postRepository: PostRepository,
    private val playlistsUseCase: PlaylistsUseCase,
    private val bookmarksUseCase: BookmarksUseCase,
) : ListPostsContract.Presenter, KoinComponent {

    companion object {
        const val DAYS_COUNT_BEFORE_FIRST_SHOW_RATING_DIALOG = 7
        const val DAYS_COUNT_BEFORE_SHOW_RATING_DIALOG_AGAIN = 7
        /**
         * Pages start at 1, and a request for this page replaces the list instead of appending to
         * it.
         */
        const val FIRST_PAGE_INDEX = 1
    }
    var view: ListPostsContract.View? = null
    /**
     * Only the subscriptions from openPost and loadSlider are added here. This is a var because
     * dispose swaps in a new instance.
     */
    private var compositeDisposable = CompositeDisposable()
    private val appData: AppData by inject()
    private val connectivityService: ConnectivityService by inject()
    /**
     * With a SupervisorJob, one failed child does not cancel the scope. Dispatchers.Main lets
     * launched blocks touch the view directly.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal val billingUseCase: BillingUseCase by inject()
    /**
     * A SharedFlow created with no arguments has no replay or buffer. Emitting while nothing
     * collects drops the value, and emitting while collectors exist suspends until they take it.
     */
    override val addedToBookmarksEvent = MutableSharedFlow<Boolean>()
    override fun openPost(postId: Int) {
        val disposable = listPostsRepository.isPostExist(postId)
            .subscribe { pair, _ ->
                pair?.let { view?.openPost(it.second, it.first) }
            }
        compositeDisposable.add(disposable)
    }

    override fun getPostsList(postType: String, taxonomy: String?, taxonomyId: String?, forceLoading: Boolean) {
        getLocalPosts( postType, taxonomy, taxonomyId, forceLoading )
    }


    override fun getLocalPosts(postType: String, taxonomy: String?, taxonomyId: String?, forceLoading: Boolean) {
        // The local query uses only postType and taxonomyId. taxonomy matters only for the remote
        // refresh.
        listPostsRepository.getLocalPosts( postType, taxonomyId)
            .doAfterSuccess {
                // doAfterSuccess runs after the subscriber's success handler has returned, so
                // local data and the slider are shown before the remote page-1 request starts.
                if (forceLoading) {
                    view?.showRemoteDataUpdating()
                    getRemotePosts( FIRST_PAGE_INDEX, postType, taxonomy, taxonomyId)
                }
            }
            .map {
                it
            }
            .subscribe(
                {
                    view?.hideLoading()
                    view?.refreshMenuIfNeeded()
                    view?.setData(it)
                    loadSlider( postType, taxonomyId)
                },
                {
                    Timber.e("onError $it")
                    view?.hideLoading()
                    view?.onError(R.string.error)
                }
            )
    }

    override fun getRemotePosts(page: Int, postType: String, taxonomy: String?, taxonomyId: String?) {
        // The token and role are read from AppData on each call, so a login change applies to the
        // next request.
        listPostsRepository.getRemotePosts( page, postType, taxonomy, taxonomyId,
            appData.authorizationToken, appData.authorizationRole
        )
            .doFinally {
                // doFinally runs on success, error or disposal, so both progress indicators are
                // always hidden.
                view?.hideLoading()
                view?.hideRemoteDataUpdating()
            }.subscribe(
                {
                    view?.refreshMenuIfNeeded()
                    // For example, page 1 passes true and replaces the list, while page 3 passes
                    // false and appends.
                    view?.addData(it, page == FIRST_PAGE_INDEX, page)
                    // An empty later page only means the list has ended. The empty state is shown
                    // only when page 1 is empty.
                    view?.showEmptyDataLoaded(it.isNullOrEmpty() && page == FIRST_PAGE_INDEX)
                    loadSlider( postType, taxonomyId)
                },
                {
                    Timber.e(it)
                    view?. onError(it)
                    // When the device is offline, a connection error is shown in addition to the
                    // generic error.
                    if (!connectivityService.isInternetOn()) {
                        view?.onConnectionError()
                    }
                })
    }

    override fun onRateButtonClick(rating: Int) {
        appData.saveUserRateDone(true)
        // A rating of 4 or 5 leads to the store dialog, and a rating of 1 to 3 leads to the other
        // dialog. Every rating marks the prompt as done.
        if (rating >= 4)
            view?.showAskRatingOnPlayStoreDialog()
        else
            view?.showRatingCompetitionDialog()
    }

    override fun getLastUpdatedPosts(postType: String?, taxonomy: String?, taxonomyId: String?, date: Long) {
        view?.showSwipeRefreshLayout(true)
        // A null taxonomyId becomes 0. A non-numeric value throws here, before anything is
        // subscribed.
        listPostsRepository.getUpdatedPosts( date, taxonomyId?.toInt() ?: 0,
            appData.authorizationToken, appData.authorizationRole)
            .subscribe(
                {
                    view?.postDataUpdated()
                },
                {
                    Timber.e(it)
                    view?.onError(it)
                }
            )
    }

    override fun onNoRateButtonClick() {
        appData.saveUserRateDone(true)
        // A later date of 0 keeps the reminder clause of isShowRatingDialog false, so the prompt
        // does not come back.
        appData.saveUserRateAppLaterDate(0L)
    }

    override fun onRateLaterButtonClick() {
        appData.saveUserRateDone(true)
        // Storing the current time lets the reminder clause fire once the required day difference
        // has passed.
        appData.saveUserRateAppLaterDate(System.currentTimeMillis())
    }

    override fun openRateDialogIfNeeded() {
        // A stored value of 0 means the first login was never recorded, so the first call records
        // it.
        if (appData.firstUserLoginDate == 0L)
            appData.saveFirstUserLoginDate(System.currentTimeMillis())

        if (isShowRatingDialog()) {
            // The rating state is reset before showing the prompt, so it counts as pending until
            // one of the button handlers records a choice.
            appData.saveUserRateDone(false)
            appData.saveUserRateAppLaterDate(0L)
            view?.showAskRatingDialog()
        }
    }
    override fun openChangelogDialogIfNeeded(currentVersion: Version) {
        // With an empty changelog, nothing is shown and the stored version is not updated either.
        if (appData.changelog.isNotEmpty()) {
            if (currentVersion.isHigherThan(Version(appData.lastUpdateAppVersion))) {
                // update just happened, lastUpdateAppVersion will be set to valid value
                appData.saveLastUpdateAppVersion(currentVersion.originalString)
                view?.showChangelogDialog(appData.changelog)
            }
        }
    }

    /**
     * Because && binds tighter than ||, this reads as (not rated, and 7 or more since the first
     * login) or (a later date is set, and 7 or more since that date). A user who is already done
     * and chose "later" 8 units ago is prompted again by the second clause.
     */
    private fun isShowRatingDialog(): Boolean {
        return !appData.userRateDone &&
                getDifferenceBetweenDates(
                    appData.firstUserLoginDate,
                    System.currentTimeMillis()
                ) >= DAYS_COUNT_BEFORE_FIRST_SHOW_RATING_DIALOG ||
                appData.userRateAppLaterDate != 0L &&
                getDifferenceBetweenDates(
                    appData.userRateAppLaterDate,
                    System.currentTimeMillis()
                ) >= DAYS_COUNT_BEFORE_SHOW_RATING_DIALOG_AGAIN
    }

    override fun loadSlider( postType: String, taxonomyId: String?) {
        val disposable = listPostsRepository.getSliderPosts( postType, taxonomyId)
            .subscribe(
                {
                    view?.showSliderContent(it)
                    // The indicator count equals the number of slider posts returned.
                    view?.showSliderIndicator(it.size)
                },
                {
                    view?. onError(it)
                }
            )
        compositeDisposable.add(disposable)
    }

    override fun dispose() {
        // Adding to a disposed CompositeDisposable disposes the new item at once, so a fresh
        // instance replaces the old one to keep later openPost and loadSlider calls working.
        when (compositeDisposable.isDisposed) {
            false -> {
                compositeDisposable.dispose()
                compositeDisposable = CompositeDisposable()
            }
            true -> Unit
        }
    }

    override fun addInPlayList(playList: PlaylistViewData, post: PostViewData) {
        view?.showLoading()
        // rxSingle wraps the suspend call in a Single. It runs on the IO scheduler and delivers
        // the result on the main thread.
        rxSingle {
            playlistsUseCase.addPostToPlaylist(playList.id, post.id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.hideLoading()
                    view?.postAddedToPlaylist()
                },
                {
                    view?.hideLoading()
                    view?.onError(R.string.error)
                }
            )
    }
    override fun getPlayLists() {
        rxSingle {
            playlistsUseCase.lastPlaylistsOrFetchNewIfEmpty()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { playlists, _ ->
                if(playlists !=null){
                    view?.setPlayLists(playlists)
                }
            }
    }

    override fun createPlayList(name: String) {
        view?.showLoading()
        rxSingle {
            // The playlist is created, then the list is fetched again and the first one whose
            // title equals name is picked. If several share that name, the first wins, and if none
            // matches, first throws and the error branch runs.
            playlistsUseCase.createPlaylist(name)
            val playlists = playlistsUseCase.fetchPlaylists()
            playlists.first { it.title == name }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { playlist->
                    view?.hideLoading()
                    view?.hideDialog()
                    view?.playlistCreated(playlist)
                },
                {
                    Timber.e(it)
                    view?.hideLoading()
                    view?.onError(R.string.error)
                }
            )
    }

    override fun removeOrAddPostToBookmarks(post: PostViewData) {
        view?.showLoading()
        rxSingle {
            // This toggles the bookmark, then reads the stored state back. That state both updates
            // post.favorite and is emitted on addedToBookmarksEvent.
            bookmarksUseCase.removeOrAddPostToBookmarks(postVd = post)

            val isBookmarked = bookmarksUseCase.isBookmarked(post.id.toString())
            post.favorite = isBookmarked
            addedToBookmarksEvent.emit(isBookmarked)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.hideLoading()
                },
                {
                    // A failure only hides the loading indicator, and post.favorite keeps its
                    // previous value.
                    view?.hideLoading()
                }
            )
    }

    override fun showCreatePlaylistDialog() {
        view?.showCreateNewPlaylistDialog()
    }


    override fun isBookmarked(post: PostViewData): Boolean {
        return bookmarksUseCase.isBookmarked(postId = post.id.toString())
    }

    override fun downloadFile(selectedPost: PostViewData) {
        // Nothing happens without a view. An empty mediaData list, or a null first media id or
        // postName, throws.
        view?.let { viewNotNull->
            val postUrl = selectedPost.mediaData.first().id!!
            val postTitle = selectedPost.postName!!
            viewNotNull.downloadPost(postUrl, postTitle)
        }
    }

    override fun unbindView() {
        // clear disposes the tracked subscriptions but keeps the container usable, unlike dispose.
        compositeDisposable.clear()
    }

    override fun takeView(view: ListPostsContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }

    override fun havePurchasedSubscription() {
        coroutineScope.launch {
            val result = kotlin.runCatching {
                // The billing call runs on the IO dispatcher and resumes on Main. Any failure is
                // reported to the view as not purchased.
                withContext(Dispatchers.IO) { billingUseCase.isAdsDisabled() }
            }
            result.onFailure {
                Timber.e("Error during retriving subsription $it")
                view?.showHaveNotPurchasedSubscription()
            }
            result.onSuccess { isAdsDisabled ->

                if (isAdsDisabled) {
                    view?.showHavePurchasedSubscription()
                } else if (!isAdsDisabled) {
                    view?.showHaveNotPurchasedSubscription()
                }
            }
        }
    }

}
