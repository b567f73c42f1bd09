/*
 * Declares the view–presenter contract for the post screen. The Presenter, bound to a View through
 * BasePresenter, loads posts and handles downloads, comment counts, video quality and speed,
 * casting, bookmarks and recommendations. It answers through View methods that render data,
 * control playback and open dialogs. Both sides work with the current post as PostViewData, which
 * the view exposes through getData and setData.
 */
package net.torvomex.app.ui.post

import android.app.Activity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastSession
import kotlinx.coroutines.flow.SharedFlow
import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.app.ui.post.interfaces.IDialogPresenter
import net.torvomex.app.ui.post.interfaces.IPostActionView
import net.torvomex.viewdata.data.models.post.PostViewData

interface PostContract {
  /**
   * Because it extends IPostActionView, implementations must also provide that interface's members
   * alongside these.
   */
  interface View : BaseView, IPostActionView {
    fun getCurrentActivity(): Activity

    /**
     * Null is allowed in both directions, so callers must handle the absence of a post.
     */
    fun getData(): PostViewData?
    fun setData(data: PostViewData?)

    fun getErrorMessage(e: Throwable?, pullToRefresh: Boolean): String

    fun loadData(pullToRefresh: Boolean): Unit?

    fun openPostInWeb(link: String)
    fun openCommentsInWeb(link: String)

    fun invalidateOptionsMenu()

    fun showVideoQualityDialog(items: List<String>, qualityIndex: Int)
    fun showVideoSpeedDialog()

    fun updateCommentsCount(commentsCount: Int)

    fun checkIsPostHasSettings(post: PostViewData)

    fun setSavedVideoSettings(post: PostViewData)

    fun startVideoPlayback(url: String?)

    fun pauseVideoPlayback()

    fun continueVideoPlayback()

    fun saveCurrentPlaybackPosition()

    fun showCover(url: String?)

    fun postUnavailable()

    fun changeVideoPlayBackSpeed(speedIndex: Float)

    fun initMediaSettingsDialog()
    fun showMediaSettingsDialog(postViewData: PostViewData)

    fun showSubscriptionDialog()
    fun onChromeCastConnected(castSession: CastSession)
    fun updateBookmarkedState(bookmarked: Boolean)
    fun showRecommendedPosts(recommendedPosts: List<PostViewData>)
  }

  /**
   * It is also an IDialogPresenter, so dialog callbacks reach the same presenter that drives the
   * view.
   */
  interface Presenter : BasePresenter<View>, IDialogPresenter {
    /**
     * Carries Boolean events for bookmark changes. A SharedFlow delivers only to active collectors
     * unless it is configured with replay.
     */
    val addedToBookmarksEvent: SharedFlow<Boolean>
    fun loadPost(postLink: String, isLocal: Boolean)

    fun getPost(postId: Int, postType: String?, localPost: Boolean)

    fun downloadFile(selectedPost: PostViewData, isPodcast: Boolean)

    fun updateCommentsCount(id: Int, local: Boolean)

    fun onChangeVideoQualityClick()

    fun onChangeVideoSpeedClick()

    fun onVideoExtractionError(isOnline: Boolean)

    fun changeVideoQuality(videoUrl: String, playVideo: Boolean)

    fun onChangeQualityClick(position: Long, newQuality: String)

    fun onChangeVideoQuality(newQuality: String, isChromeCast: Boolean)

    fun onChangeVideoPlayBackSpeed(value: Int)

    fun buildMediaInfo(post: PostViewData): MediaInfo
    fun loadRemoteMedia(post: PostViewData, progress: Int, lazy: Boolean)

    fun setCastSession(castSession: CastSession)
    fun updatePostInDb(postViewData: PostViewData)

    fun checkForSubscription()

    fun onAdClosed()

    fun isCastConnected(): Boolean

    fun getRecommendedPosts(postViewData: PostViewData, postType: String)

  }
}
