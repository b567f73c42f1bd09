/*
 * Declares the contract between the post list screen and its presenter. The presenter loads local
 * and remote posts, the slider, bookmark state, and the changelog and rating dialogs. It pushes
 * the results into the view, which reports pages loaded, connection errors and user actions back.
 */
package net.torvomex.app.ui.list_posts

import android.app.Activity
import io.github.g00fy2.versioncompare.Version
import java.text.ParseException
import kotlinx.coroutines.flow.SharedFlow
import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.app.ui.post.interfaces.IDialogPresenter
import net.torvomex.app.ui.post.interfaces.IPostActionView
import net.torvomex.viewdata.data.models.post.PostViewData

interface ListPostsContract {

    /**
     * Implementers must also satisfy BaseView and IPostActionView.
     */
    interface View : BaseView, IPostActionView {
        
        fun loadData(forceLoading: Boolean)
        
        /**
         * The page number and the forceLoading flag come from the presenter's load calls, so the
         * view can tell appending from reloading.
         */
        fun addData(data: List<PostViewData>?, forceLoading: Boolean, page: Int)

        fun getData(): List<PostViewData>

        fun setData(data: List<PostViewData>?)

        fun showRemoteDataUpdating()

        fun hideRemoteDataUpdating()

        fun showEmptyDataLoaded(emptyData: Boolean)

        fun openPost(isLocal: Boolean, postId: Int)

        fun onPageLoaded()

        fun onConnectionError()

        fun showMediaSettingsDialog(post: PostViewData)

        fun initMediaSettingsDialog()

        fun showLoadMoreProgress()

        fun openAppPage()

        fun showChangelogDialog(text: String)

        /**
         * Java callers must handle ParseException; Kotlin callers are not forced to.
         */
        @Throws(ParseException::class)
        fun postDataUpdated()

        fun showSwipeRefreshLayout(isRefreshing: Boolean)

        fun getCurrentActivity(): Activity

        fun showSliderIndicator(size: Int)

        fun showSliderContent(news: List<PostViewData>)

        fun showRatingCompetitionDialog()

        fun showAskRatingDialog()

        fun showAskRatingOnPlayStoreDialog()

        fun refreshMenuIfNeeded()
    }

    interface Presenter : BasePresenter<View>, IDialogPresenter {

        /**
         * Exposed read-only as a SharedFlow, so only the presenter emits; collectors receive each
         * Boolean result of a bookmark action.
         */
        val addedToBookmarksEvent: SharedFlow<Boolean>

        fun isBookmarked(post: PostViewData): Boolean

        /**
         * taxonomy and taxonomyId are nullable filters, while postType is required.
         */
        fun getPostsList(postType: String, taxonomy: String?, taxonomyId: String?, forceLoading: Boolean)

        fun getLocalPosts(postType: String, taxonomy: String?, taxonomyId: String?, forceLoading: Boolean)

        /**
         * Only the remote fetch takes a page index; the local load takes forceLoading instead.
         */
        fun getRemotePosts(page: Int, postType: String, taxonomy: String?, taxonomyId: String?)

        fun openPost(postId: Int)

        fun openChangelogDialogIfNeeded(currentVersion: Version)

        /**
         * The post type may be null here as well as the filters.
         */
        fun getLastUpdatedPosts(postType: String?, taxonomy: String?, taxonomyId: String?, date: Long)

        /**
         * Unlike getLastUpdatedPosts, the slider requires a non-null post type.
         */
        fun loadSlider(postType: String, taxonomyId: String?)

        fun openRateDialogIfNeeded()

        fun onRateButtonClick(rating: Int)

        fun onNoRateButtonClick()

        fun onRateLaterButtonClick()

        fun dispose()

        fun unbindView()
    }
}
