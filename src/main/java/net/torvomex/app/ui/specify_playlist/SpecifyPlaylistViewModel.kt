/*
 * Holds the playlist screen's state as StateEventFlows: the posts with extracted media, the
 * selected post with its index, and the playback speed. It also emits one-shot events for closing
 * the screen and for quality changes. Posts start empty and are filled in the background at
 * creation, with the saved default quality applied. Removal, selection and quality changes update
 * these flows and events, which the fragment observes.
 */
package net.torvomex.app.ui.specify_playlist

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.extensions.indexOfOrNull
import net.torvomex.app.ui.post.PostPresenter
import net.torvomex.app.ui.specify_playlist.model.SelectedPostState
import net.torvomex.viewdata.data.enums.PlayBackSpeed
import net.torvomex.viewdata.data.enums.findByIndex
import net.torvomex.viewdata.data.enums.getDefault
import net.torvomex.viewdata.data.models.post.PostViewData

class SpecifyPlaylistViewModel(
    posts: List<PostViewData>,
    private var playlistId: String,
    private val useCase: PlaylistsUseCase,
    private val appData: AppData
) : BaseViewModel() {


    val postsState = StateEventFlow(emptyList<PostViewData>())
    val playbackSpeedState =
        StateEventFlow(PlayBackSpeed.findByIndex(appData.videoPlayBackSpeed) ?: PlayBackSpeed.getDefault())
    /**
     * Requires a non-empty posts list; the first post is selected at index 0 before extraction
     * finishes.
     */
    val selectedPostState = StateEventFlow(SelectedPostState(posts.first(), 0))
    val backPressEvent: SharedFlow<Unit>
        get() = _backPressEvent.asSharedFlow()
    private val _backPressEvent = MutableSharedFlow<Unit>()
    val qualityChangedEvent: SharedFlow<Unit>
        get() = _qualityChangedEvent.asSharedFlow()
    private val _qualityChangedEvent = MutableSharedFlow<Unit>()

    init {
        viewModelScope.execute {
            // Each extracted post has its media URL switched to the saved default quality before
            // the list is published.
            postsState.postState(useCase.extractMediaForPosts(posts).onEach { it.changeVideoQuality(appData.defaultVideoQuality) })
        }
    }

    fun removePost(post: PostViewData) {
        viewModelScope.execute {
            val posts = useCase.removePostFromPlaylist(postsState.value, playlistId, post.id)
            // Removing the last post closes the screen instead of publishing an empty list.
            if (posts.isEmpty()) {
                _backPressEvent.emit(Unit)
            }else {
                if (posts.isNotEmpty()) {
                    postsState.postState(posts)
                }
                // Runs after the new list is posted, so it works on the shortened list.
                updateSelectedPost()
            }
        }
    }

    fun changeVideoPlaybackSpeed(index: Int) {
        appData.saveVideoPlayBackSpeed(index)
        // The index is saved before the lookup, so an unknown index is stored but leaves the speed
        // state unchanged.
        playbackSpeedState.postState(PlayBackSpeed.findByIndex(index) ?: return)
    }

    fun selectPost(post: PostViewData) {
        // Posts not in the current list are ignored, so a click on a stale post selects nothing.
        val position = postsState.value.indexOfOrNull(post) ?: return
        selectedPostState.postState(SelectedPostState(post, position))
    }

    // Keeps the current selection if it still exists, otherwise selects the post now at its position (or the last one)
    private fun updateSelectedPost() {
        val selectedPost = selectedPostState.value
        val allPosts = postsState.value
        allPosts.indexOfOrNull(selectedPost.post)
            ?.let { selectPost(selectedPost.post) }
            ?: selectPost(
                if (selectedPost.position >= allPosts.size) {
                    allPosts.last()
                }else {
                    allPosts[selectedPost.position]
                }
            )
    }

    fun changeVideoQuality(newQuality: String) {
        viewModelScope.execute {
            val posts = postsState.value
            appData.saveDefaultVideoQuality(newQuality)
            for (post in posts) {
                // URLs are changed on the existing post objects, so no new list is posted; the
                // event tells the fragment to rebuild the queue.
                post.changeVideoQuality(newQuality)
            }
            _qualityChangedEvent.emit(Unit)
        }
    }
}

fun PostViewData.changeVideoQuality(quality: String) {
    // The URL is left unchanged when no media matching the quality is found.
    PostPresenter.getMatchQualityMediaUrl(quality, mediaParsedInfo)?.let { this.mediaParsedUrl = it }
}
