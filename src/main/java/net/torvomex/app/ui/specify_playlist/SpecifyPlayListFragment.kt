/*
 * Shows a playlist whose post list and selection come from SpecifyPlaylistViewModel through
 * observed flows, while playback runs in a bound ExoPlayerService. Until the user taps play or a
 * post, isPlaybackStarted stays false and a selection only changes the cover image. After that,
 * each selection, quality change or service connection attaches the service's player to the view.
 * The service is bound in onStart and stopped and unbound in onDestroy, and the player view is
 * detached in onPause and reattached in onResume. Posts are converted to MediaData here to build
 * the player queue.
 */
package net.torvomex.app.ui.specify_playlist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.AppBarLayout
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.visible
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.databinding.FSpecifyPlayListBinding
import net.torvomex.app.player.ExoPlayerService
import net.torvomex.app.player.MediaData
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.ui.post.PostPresenter
import net.torvomex.app.ui.post.dialogs.PostSettingsDialogFragment
import net.torvomex.app.ui.post.dialogs.PostSettingsDialogFragment.Companion.Mode
import net.torvomex.app.ui.post.dialogs.SettingsItemDialogFragment
import net.torvomex.app.ui.specify_playlist.adapter.PlaylistPostsAdapter
import net.torvomex.app.ui.specify_playlist.adapter.listener.PlaylistPostsListener
import net.torvomex.app.ui.specify_playlist.model.SelectedPostState
import net.torvomex.app.ui.utils.VideoPlayerBasic
import net.torvomex.app.utils.binding.loadCover
import net.torvomex.viewdata.data.enums.PostType
import net.torvomex.viewdata.data.enums.Quality
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One playlist: its posts (media extracted by the view model), the selected one in the player of
 * the bound ExoPlayerService (the whole playlist is queued from the selected post on), speed and
 * quality from the settings dialog, removal of a post and fullscreen. The playlist comes as
 * PLAYLIST_ARG, from PlayListFragment or from SpecPlayListActivity's extras.
 */
class SpecifyPlayListFragment : BaseMVVMFragment<SpecifyPlaylistViewModel>(
    R.layout.f_specify_play_list,
    SpecifyPlaylistViewModel::class
), PostSettingsDialogFragment.PlaybackSettingsItemClickListener {

    /**
     * Tied to the fragment's view, so it may only be touched while a view exists; onPause and
     * onResume check view for that reason.
     */
    private val binding by viewBinding(FSpecifyPlayListBinding::bind)

    private val appData: AppData by inject()

    /**
     * Read once from the arguments on first access, without locking, which suits the main-thread
     * callbacks that read it.
     */
    private val playlist: PlaylistViewData? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable(PLAYLIST_ARG)
    }

    /**
     * Created on first access with the playlist's posts and id; absent values become an empty list
     * and an empty id.
     */
    override val viewModel: SpecifyPlaylistViewModel by viewModel {
        parametersOf(playlist?.posts.orEmpty(), playlist?.id.orEmpty())
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PlaylistPostsAdapter(object : PlaylistPostsListener {
            // Setting the flag before selecting makes the resulting onPostSelected start playback
            // instead of only loading the cover.
            override fun onItemClicked(item: PostViewData) {
                isPlaybackStarted = true
                viewModel.selectPost(item)
            }

            override fun onThreeDotsClicked(view: View, item: PostViewData) = showMenu(view, item)
        })
    }

    /**
     * The fullscreen handling shared with the post screen, on this fragment's activity.
     */
    private val fullscreen = object : VideoPlayerBasic {
        override val activity get() = this@SpecifyPlayListFragment.activity
    }

    private var isInFullscreen = false

    /**
     * Set by the play button or a tap on a post; from then on each selection is played.
     */
    private var isPlaybackStarted = false

    private var isExoServiceBound = false
    private var exoService: ExoPlayerService? = null

    private val connection = object : ServiceConnection {
        // Runs asynchronously after bindService. The player is attached to the view only if
        // playback has started; before that, the cover and play button stay visible.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            exoService = (service as ExoPlayerService.LocalBinder).getService()
            isExoServiceBound = true
            if (isPlaybackStarted) binding.videoView.player = exoService?.player
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // With the service cleared, playSelectedPost returns early, and the reset flag lets
            // the next onStart bind again.
            isExoServiceBound = false
            exoService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a playlist there is nothing to show (no view, no view model), so the host
        // activity is closed.
        if (playlist?.posts.isNullOrEmpty()) {
            requireActivity().finish()
            return null
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initUI() {
        binding.contentScrolling.recyclerView.adapter = adapter
        binding.playBtn.setOnClickListener {
            isPlaybackStarted = true
            playSelectedPost()
        }
        // The fullscreen icon is not a binding field, so it is looked up by id, and no listener is
        // set if it is absent. Each tap flips the current state.
        binding.root.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon)
            ?.setOnClickListener { toggledFullscreen(!isInFullscreen) }
    }

    override fun onBindStates() {
        with(viewLifecycleOwner.lifecycleScope) {
            observe(viewModel.postsState) { adapter.setList(it) }
            observe(viewModel.selectedPostState, ::onPostSelected)
            // Speed changes go straight to the running player without restarting it; without a
            // service, the value is applied the next time playSelectedPost runs.
            observe(viewModel.playbackSpeedState) { exoService?.player?.setPlaybackSpeed(it.value) }
        }
    }

    override fun onBindEvents() {
        with(viewLifecycleOwner.lifecycleScope) {
            observe(viewModel.backPressEvent) { requireActivity().onBackPressed() }
            // A quality change has already rewritten the posts' media URLs, so the queue is
            // rebuilt while keeping the current position.
            observe(viewModel.qualityChangedEvent) { if (isPlaybackStarted) playSelectedPost(keepPosition = true) }
        }
    }

    override fun onStart() {
        super.onStart()
        // bindService returns whether the bind was accepted, so the flag stays false on failure
        // and the next onStart tries again.
        if (!isExoServiceBound) {
            val intent = Intent(requireActivity(), ExoPlayerService::class.java)
            intent.putExtra(PostFragment.MEDIA_INTENT_TYPE, MediaIntentType.PLAY_LIST)
            isExoServiceBound = requireActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onPause() {
        super.onPause()
        // The player keeps running in the service without a surface. The view check covers the
        // case where onCreateView returned null.
        if (view != null) binding.videoView.player = null
    }

    override fun onResume() {
        super.onResume()
        if (view != null && isPlaybackStarted) binding.videoView.player = exoService?.player
    }

    override fun onDestroy() {
        if (isExoServiceBound) {
            // Playback is ended here rather than in onStop, so it keeps going while the fragment
            // is stopped but not yet destroyed.
            exoService?.stopSelf()
            activity?.unbindService(connection)
            isExoServiceBound = false
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_post, menu)
        // menu_post is shared with the post screen; only its settings entry is made visible here.
        menu.findItem(R.id.action_settings).isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_settings) return super.onOptionsItemSelected(item)
        // The dialog acts on the currently selected post and reports choices back through
        // onItemClick.
        PostSettingsDialogFragment.newInstance(listenerItem = this, mode = Mode.SINGLE_POST, appData = appData)
            .apply { post = viewModel.selectedPostState.value.post }
            .show(childFragmentManager, PostSettingsDialogFragment.TAG)
        return true
    }

    override fun onItemClick(post: PostViewData, index: Int) {
        when (index) {
            PostSettingsDialogFragment.ACTION_SPEED -> {
                val speeds = resources.getStringArray(R.array.settings_video_playback_values).toList()
                // The speed dialog preselects the saved speed index and returns the chosen index,
                // which the view model saves and maps to a speed.
                SettingsItemDialogFragment.newInstance(speeds, appData.videoPlayBackSpeed) {
                    viewModel.changeVideoPlaybackSpeed(it)
                }.show(childFragmentManager, SettingsItemDialogFragment.TAG)
            }
            PostSettingsDialogFragment.ACTION_QUALITY -> {
                val qualities = Quality.toArray().toList()
                SettingsItemDialogFragment.newInstance(
                    qualities,
                    PostPresenter.getSelectedQualityIndex(qualities, appData)
                ) {
                    // The callback gives an index into qualities, which is turned into the quality
                    // string that the view model saves and applies.
                    viewModel.changeVideoQuality(qualities[it])
                }.show(childFragmentManager, SettingsItemDialogFragment.TAG)
            }
        }
    }

    fun isInFullscreen(): Boolean = isInFullscreen

    /**
     * The argument is the new state, not the old one. In fullscreen the toolbar's scroll flags are
     * cleared so it stops scrolling with the content; leaving fullscreen restores scroll plus
     * exit-until-collapsed.
     */
    fun toggledFullscreen(currentlyInFullscreen: Boolean) {
        isInFullscreen = currentlyInFullscreen
        if (currentlyInFullscreen) {
            fullscreen.enterFullScreen(binding.root, binding.contentScrolling.root, binding.appBar)
            (binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
        } else {
            fullscreen.exitFullScreen(binding.root, binding.contentScrolling.root, binding.appBar)
            (binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
    }

    private fun onPostSelected(state: SelectedPostState) {
        // Before playback starts, a selection only swaps the cover image; afterwards it restarts
        // the queue at the new post.
        if (isPlaybackStarted) {
            playSelectedPost()
        } else {
            binding.cover.loadCover(state.post.imageUrl)
        }
    }

    /**
     * Queues the extracted posts and plays the selected one, from its start or, for a quality
     * change, from where it was.
     */
    private fun playSelectedPost(keepPosition: Boolean = false) {
        // Does nothing until the service is connected, or while the posts are still being
        // extracted and the list is empty.
        val service = exoService ?: return
        val posts = viewModel.postsState.value
        if (posts.isEmpty()) return
        // A quality change resumes at the old position, e.g. 42000 ms into the post; any other
        // call starts the post from 0.
        val position = if (keepPosition) service.player?.currentPosition ?: 0L else 0L
        // Clamped to the last index in case the selection outruns the list, e.g. position 5 with 4
        // posts plays index 3.
        val selected = viewModel.selectedPostState.value.position.coerceAtMost(posts.size - 1)

        // The whole list is queued, so queue index i is post i and seekTo can jump straight to the
        // selected post. The saved speed is reapplied because the player is reinitialised.
        service.initializePlayer(posts.toMediaData(), arguments)
        service.player?.let { player ->
            player.setPlaybackSpeed(viewModel.playbackSpeedState.value.value)
            player.seekTo(selected, position)
            player.prepare()
            player.playWhenReady = true
            binding.videoView.player = player
        }
        // Once playing starts, the cover and play button stay hidden for this view.
        binding.cover.gone()
        binding.playBtn.gone()
        binding.videoView.visible()
    }

    private fun showMenu(view: View, post: PostViewData) {
        PopupMenu(requireContext(), view).apply {
            menuInflater.inflate(R.menu.popup_menu_playlist, menu)
            // Returning true marks the remove entry as handled; other entries fall through.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.remove_playlist -> {
                        viewModel.removePost(post)
                        true
                    }
                    else -> false
                }
            }
            show()
        }
    }

    companion object {
        const val PLAYLIST_ARG = "playlist_arg"
    }
}

/**
 * Maps a post to the player's MediaData: podcasts become audio items, the image serves as both
 * thumbnail and artwork, and the HTML title is reduced to plain text.
 */
fun PostViewData.toMediaData(): MediaData = MediaData(
    id = id.toLong(),
    isAudio = typePost == PostType.PODCAST,
    mediaUrl = mediaParsedUrl,
    thumbnailUrl = imageUrl,
    artworkUrl = imageUrl,
    title = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT).toString()
    }else {
        Html.fromHtml(title).toString()
    },
    album = category,
    artist = ""
)
/**
 * Keeps the list order, which playSelectedPost relies on when it seeks by the selected position.
 */
fun List<PostViewData>.toMediaData() = mapNotNull { it.toMediaData() }
