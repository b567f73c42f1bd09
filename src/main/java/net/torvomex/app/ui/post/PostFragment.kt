/*
 * Shows one post and plays its media, either locally through a bound ExoPlayerService or remotely
 * through a Cast session. onStart binds the service, and the first connection with no post loaded
 * builds the settings dialog and asks the presenter to load the post from the fragment arguments
 * (by id, otherwise by link). The presenter answers through the PostContract.View callbacks:
 * setData fills the views and requests recommendations, and later callbacks drive playlists,
 * downloads, bookmarks, subscriptions and ads. Because the instance is retained, post,
 * recommendedPosts and the binding flag outlive the view, and onViewCreated re-applies them. The
 * playback position is written back to the post and the database on pause and before the service
 * is stopped.
 */
package net.torvomex.app.ui.post

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visible
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import net.torvomex.app.Flavor
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.databinding.DSubscriptionBinding
import net.torvomex.app.databinding.FPostBinding
import net.torvomex.app.player.ExoPlayerService
import net.torvomex.app.player.MediaData
import net.torvomex.app.ui.bottom_sheet_menu.BottomSheetMenuFragment
import net.torvomex.app.ui.bottom_sheet_menu.bottomSheetMenuFragmentResult
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem
import net.torvomex.app.ui.comments.container.CommentsContainerBottomSheetFragment
import net.torvomex.app.ui.donate.DonateFragment
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.app.ui.feedback.FeedbackFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.new_playlist.NewPlayListDialogFragment
import net.torvomex.app.ui.playlists.PlayListsDialogFragment
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.post.dialogs.PostSettingsDialogFragment
import net.torvomex.app.ui.post.dialogs.PostSettingsDialogFragment.Companion.Mode
import net.torvomex.app.ui.post.dialogs.SettingsItemDialogFragment
import net.torvomex.app.ui.post.interfaces.IDialogPresenter
import net.torvomex.app.ui.subscriptions.SubscriptionsFragment
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionFragment
import net.torvomex.app.ui.utils.VideoPlayerBasicFragment
import net.torvomex.app.utils.ItemClickSupport
import net.torvomex.app.utils.addRange
import net.torvomex.app.utils.openUrl
import net.torvomex.app.utils.toSpanned
import net.torvomex.app.utils.binding.loadCover
import net.torvomex.app.utils.binding.setThumbnail
import net.torvomex.app.utils.services.ChromeCastService
import net.torvomex.app.utils.services.ConnectivityService
import net.torvomex.app.utils.services.DownloadService
import net.torvomex.app.utils.services.advertising.IAdvertisingManager
import net.torvomex.app.utils.text_view.movement_method.LinkMovementMethodCompatibleWithSelection
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.viewdata.data.enums.PostType
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import org.koin.android.ext.android.inject
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.OnClickATagListener
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

class PostFragment : VideoPlayerBasicFragment(),
    PostContract.View, EasyPermissions.PermissionCallbacks,
    ChromeCastService.ChromeCastListener, PostSettingsDialogFragment.PlaybackSettingsItemClickListener {

    /**
     * Reassigned in every onCreateView. Because the fragment instance survives view rebuilds, this
     * always refers to the newest view, and code that runs after onDestroyView still reaches the
     * old one.
     */
    private lateinit var binding: FPostBinding

    private val appData: AppData by inject()
    private val chromeCastService: ChromeCastService by inject()
    private val presenter: PostContract.Presenter by inject()
    private val connectivityService: ConnectivityService by inject()
    private val downloadService: DownloadService by inject()
    private val advertisingService: IAdvertisingManager by inject()

    /**
     * Cached so that a rebuilt view can show the list again without a request. setData asks the
     * presenter for recommendations only while this list is empty.
     */
    private var recommendedPosts: List<PostViewData> = emptyList()

    /**
     * Every use of exoService is meant to sit behind this flag. The lateinit field stays unset
     * until onServiceConnected, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private var isExoServiceBound = false
    private lateinit var exoService: ExoPlayerService

    /**
     * Null until the presenter calls setData. The comments click, the settings menu item, getData
     * and playlistCreated dereference it with !!, so they assume the post has already loaded.
     */
    private var post: PostViewData? = null

    /**
     * Created by initMediaSettingsDialog, which initData calls. showMediaSettingsDialog and
     * onItemClick both require that to have happened first.
     */
    private lateinit var settingsDialog: PostSettingsDialogFragment
    /**
     * Replaced with a new instance each time a speed or quality list is shown.
     */
    private lateinit var settingsItemDialog: SettingsItemDialogFragment

    /**
     * Built on first use and reused. A name entered in it goes straight to
     * presenter.createPlayList.
     */
    private val dialog: NewPlayListDialogFragment by lazy(LazyThreadSafetyMode.NONE) {
        NewPlayListDialogFragment(presenter::createPlayList)
    }

    /**
     * Created together with the fragment and kept across view rebuilds. onViewCreated sets its
     * parent, and setData and setPlayLists feed it the post and the playlists.
     */
    private val playlistDialog = PlayListsDialogFragment()
    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    private val userRoleHelper: IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UserRoleUiHelper(requireContext())
    }

    /**
     * Read by the back-press callback to decide whether back leaves full screen or leaves the
     * screen.
     */
    var isInFullscreen = false
    /**
     * Set by checkIsPostHasSettings and read when the options menu is built, which happens only
     * after invalidateOptionsMenu.
     */
    private var showSettingsMenuButton = false
    /**
     * Kept up to date by the two subscription callbacks. It decides whether the support menu
     * offers the remove-ads entry.
     */
    private var doUserHaveSubscription = false

    /**
     * Read once from the arguments. It is false when there are no arguments or the key is absent.
     */
    private val isLocal: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(LOCAL, false) ?: false
    }

    /**
     * A function rather than a cached value, so it reads the arguments on every call.
     */
    private fun isPostInfo(): Boolean = arguments?.getBoolean(POST_INFO, false) ?: false

    private val connection = object : ServiceConnection {
        // The cast assumes ExoPlayerService returns its LocalBinder. On the first connection there
        // is no post yet, so loading starts. A later connection with a retained post only restores
        // the cover and play button and does not start playback.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as ExoPlayerService.LocalBinder
            exoService = binder.getService()
            isExoServiceBound = true
            if (post == null) {
                initData()
            } else {
                resumeVideo()
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Called only when the service dies unexpectedly. Clearing the flag makes the guarded
            // code skip the player until the next bind.
            isExoServiceBound = false
        }
    }

    private val onClickTagListener = object : OnClickATagListener {
        // Any failure while opening the link in a Custom Tab, such as no activity able to handle
        // it, ends in a snackbar instead of a crash. Returning true marks the click as handled by
        // this listener.
        override fun onClick(widget: View, spannedText: String?, href: String?): Boolean {
            val intent = CustomTabsIntent.Builder().build()
            try {
                // Try to open the link in CCT
                intent.launchUrl(requireActivity(), Uri.parse(href))
            } catch (e: Throwable) {
                // Failed to open the link in CCT
                showMessageLinkCanNotBeOpened()
            }
            return true
        }
    }

    /**
     * Shows the same message as the downloadedEvent collector in onBindEvents. onDestroyView
     * unregisters it and ignores the IllegalArgumentException that Android throws for a receiver
     * that is not registered.
     */
    private val onDownloadCompleted: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Snackbar.make(binding.rootView, R.string.podcast_downloaded, Snackbar.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Argument keys. POST_ID holds an int where 0 counts as absent, POST_LINK is used only
         * when there is no id, LOCAL is passed to the presenter, and POST_INFO hides the comments
         * block and the settings menu item.
         */
        const val POST_ID = "post_id"
        const val POST_TYPE = "post_type"
        const val POST_LINK = "post_link"
        const val LOCAL = "local"
        /**
         * Request code handed to EasyPermissions when asking for storage access before a download.
         */
        private const val REQUEST_CODE_WRITE_EXT_STORAGE = 654

        /**
         * Extra put on the intent that binds ExoPlayerService.
         */
        const val MEDIA_INTENT_TYPE = "media_intent_type"
        const val POST_INFO = "post_info"

        /**
         * Ids given to the support menu items and matched again in handleBottomMenuResult.
         */
        private const val MENU_REMOVE_ADS_ID = "1"
        private const val MENU_ONE_TIME_FINANCIAL_SUPPORT_ID = "2"
        private const val MENU_MONTHLY_FINANCIAL_SUPPORT_ID = "3"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this object, with its post, binding flag, dialogs and cached recommendations,
        // across configuration changes. Only the view is recreated, and onDestroy is not called
        // during such a change.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    /**
     * Base-class reload hook. It simply runs the same argument-driven load.
     */
    override fun loadData(pullToRefresh: Boolean) {
        loadDataFromArguments(pullToRefresh)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and bindExoPlayerService skips the call while a binding exists. The
        // bound service arrives asynchronously in connection.onServiceConnected.
        bindExoPlayerService()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FPostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views are attached before setData and the recommendation call below run, because
        // those paths call back into the presenter.
        presenter.takeView(this)
        chromeCastService.takeView(this)

        // On first creation post is still null and setData waits for the presenter. After a view
        // rebuild, the retained post is drawn again here.
        post?.apply { setData(this) }

        // An empty cache hides the recommendation title and list.
        showRecommendedPosts(recommendedPosts)

        binding.mcvSupport.setDebounceOnClickListener { openDonateFragment() }

        binding.layoutPostScrolling.btnAddFavorite.setDebounceOnClickListener {
            post?.apply {
                presenter.removeOrAddPostToBookmarks(this)
            }
        }

        initCommentSection()

        addOnBackPressedCallback()

        onBindEvents()

        initAdListeners()

        // An existing Cast session, such as one started on another screen, is handed to the
        // presenter at once, so startVideoPlayback can play remotely without waiting for a new
        // connection.
        if (chromeCastService.isCastApiAvailable()) {
            // Cast start connection
            chromeCastService.startConnection(this)
            Timber.e("Cast startConnection")

            val castContext: CastContext = CastContext.getSharedInstance(requireContext())
            Timber.e("Cast castContext $castContext")
            Timber.e("Cast castContext ${castContext.sessionManager.currentCastSession}")
            if (castContext.sessionManager.currentCastSession != null) {
                presenter.setCastSession(castContext.sessionManager.currentCastSession!!)
            }
        }

        // The cast throws ClassCastException if the injected presenter does not also implement
        // IDialogPresenter.
        playlistDialog.parent = presenter as IDialogPresenter
    }

    private fun onBindEvents() {
        // Both collectors run in the view's lifecycle scope and stop at onDestroyView, so a
        // rebuilt view does not collect each event twice.
        viewLifecycleOwner.lifecycleScope.apply {
            observe(downloadService.downloadedEvent) {
                Snackbar.make(
                    binding.rootView,
                    R.string.podcast_downloaded,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            observe(presenter.addedToBookmarksEvent, ::showPostAddedToBookmark)
        }
        // This is collected on the view's lifecycle, so each view rebuild replaces the collector.
        viewLifecycleOwner.lifecycleScope.observe(bottomSheetMenuFragmentResult(), ::handleBottomMenuResult)
    }

    private fun initCommentSection() {
        // The click dereferences post!!, so it relies on the post having loaded. When the sheet is
        // dismissed, the presenter reloads the comment count with the same isLocal flag used to
        // load the post.
        binding.layoutPostScrolling.llCommentsContainer.setDebounceOnClickListener {
            val fragment = CommentsContainerBottomSheetFragment.newInstance(post!!.id)
            fragment.show(parentFragmentManager, "CommentsContainerBottomSheetFragment")

            // The dialog exists only after show() has been processed
            it.post {
                fragment.dialog?.setOnDismissListener {
                    post?.id?.let { id ->
                        presenter.updateCommentsCount(id, isLocal)
                    }
                }
            }
        }
    }

    /**
     * The settings dialog is created first so that later presenter callbacks find it. Then the
     * post loads, and the playlists are fetched for playlistDialog.
     */
    private fun initData() {
        initMediaSettingsDialog()
        loadDataFromArguments(true)
        presenter.getPlayLists()
    }

    private fun addOnBackPressedCallback() {
        // Handles back button press event - press once if in fullscreen to exit fullscreen mode, press again to leave fragment
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isInFullscreen) {
                    toggledFullscreen(false)
                } else {
                    // The callback disables itself before calling onBackPressed. Otherwise the
                    // dispatcher would route that call straight back here and loop. It is
                    // registered with viewLifecycleOwner, so each view rebuild installs a fresh,
                    // enabled callback.
                    isEnabled = false
                    closeFragment()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun closeFragment() {
        // Unbinding first saves the playback position and stops the service before the screen is
        // left.
        unbindExoPlayerService()
        requireActivity().onBackPressed()
    }

    // Binds only if necessary
    private fun bindExoPlayerService() {
        if (!isExoServiceBound) {
            // BIND_AUTO_CREATE starts the service if it is not running. The MEDIA_INTENT_TYPE
            // extra tells it the binding comes from a post.
            val intent = Intent(requireActivity(), ExoPlayerService::class.java)
            intent.putExtra(MEDIA_INTENT_TYPE, MediaIntentType.POST)
            requireActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    // Unbinds only if necessary
    private fun unbindExoPlayerService() {
        if (isExoServiceBound) {
            try {
                // The order matters: the position is read while the player still exists, then the
                // service stops and the binding is released. unbindService throws
                // IllegalArgumentException for a connection that is not registered, and then the
                // flag is cleared anyway. Any other failure leaves the flag set.
                saveCurrentPlaybackPosition() // Save user's place before player is destroyed
                exoService.stopSelf()
                activity?.unbindService(connection)
                isExoServiceBound = false
            } catch (ex: Throwable) {
                if (ex is IllegalArgumentException) isExoServiceBound = false
            }
        }
    }

    override fun onError(error: Throwable, onClick: (() -> Unit)?) {
        // Network failures, including the ConnectException built by startVideoPlayback when
        // offline, give the base handler a retry action that reloads the post. Any other error
        // gives it an action that opens FeedbackFragment, unless a fragment with that tag already
        // exists.
        if (error !is ConnectException && error !is UnknownHostException) {
            super.onError(error) {
                if (requireActivity().supportFragmentManager.findFragmentByTag("tag_feedback") == null) {
                    val feedbackFragment = FeedbackFragment()
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            feedbackFragment,
                            "tag_feedback"
                        ).commit()
                }
            }
        } else {
            super.onError(error) { loadDataFromArguments(true) }
        }
    }

    override fun onItemClick(post: PostViewData, index: Int) {
        // The settings dialog is closed before the chosen action runs. The bookmark entry reuses
        // the bookmark button's own click listener through callOnClick.
        settingsDialog.dismiss()
        when (index) {
            PostSettingsDialogFragment.ACTION_SPEED -> presenter.onChangeVideoSpeedClick()
            PostSettingsDialogFragment.ACTION_QUALITY -> presenter.onChangeVideoQualityClick()
            // Share and copy link both share. Other indices only close the dialog.
            PostSettingsDialogFragment.ACTION_SHARE, PostSettingsDialogFragment.ACTION_LINK -> sharePost(post)
            PostSettingsDialogFragment.ACTION_DOWNLOAD -> downloadRemoveFile(post)
            PostSettingsDialogFragment.ACTION_BOOKMARK -> binding.layoutPostScrolling.btnAddFavorite.callOnClick()
            PostSettingsDialogFragment.ACTION_PLAYLIST -> playlistDialog.show(childFragmentManager, "playlistDialog")
        }
    }

    override fun onCastSetupFinished() {
        view?.let {
            // A ViewStub replaces itself in the hierarchy when inflated. Later calls find nothing,
            // and the null check prevents a second inflation.
            val stub = it.findViewById<ViewStub>(R.id.cast_minicontroller)
            stub?.let { stub.inflate() }
        }

        invalidateOptionsMenu()
    }

    override fun onCastSetupError() {
        Timber.e("Chrome cast setup error")
    }

    override fun onChromeCastConnected(session: CastSession) {
        presenter.setCastSession(session)

        // A bound local player is paused before the presenter loads the post on the Cast device,
        // so the media does not play in both places.
        post?.let {
            if (isExoServiceBound) {
                if (exoService.isPlaying) {
                    exoService.player?.pause()
                }
            }
            presenter.loadRemoteMedia(it, 0, true)
        }

        invalidateOptionsMenu()
    }

    override fun showMediaSettingsDialog(post: PostViewData) {
        // Requires initMediaSettingsDialog to have run. The same dialog instance is shown again
        // each time with the current post and bookmark state.
        settingsDialog.post = post
        settingsDialog.isFavorite = post.favorite
        settingsDialog.show(childFragmentManager, "PostSettingsDialogFragment")
    }

    override fun showVideoSpeedDialog() {
        // The stored appData.videoPlayBackSpeed is used as the preselected position in the speed
        // array, and the picked position, not a speed value, goes to the presenter.
        if (activity != null) {
            val videosPlaybackSpeed = resources.getStringArray(R.array.settings_video_playback_values).toList()
            settingsItemDialog = SettingsItemDialogFragment.newInstance(
                videosPlaybackSpeed,
                appData.videoPlayBackSpeed
            ) { position ->
                presenter.onChangeVideoPlayBackSpeed(position)
            }
            settingsItemDialog.show(getChildFragmentManager(), "SettingsItemDialogFragment")
        }
    }

    override fun changeVideoPlayBackSpeed(value: Float) {
        // If no service is bound the value is dropped. playVideo applies the saved speed again
        // whenever it creates a player.
        if (isExoServiceBound) {
            exoService.player?.setPlaybackSpeed(value)
        }
    }

    override fun setSavedVideoSettings(post: PostViewData) {
        // Re-applies the speed position and the default quality kept in AppData.
        presenter.onChangeVideoPlayBackSpeed(appData.videoPlayBackSpeed)
        presenter.onChangeVideoQuality(appData.defaultVideoQuality, false)
    }

    override fun showVideoQualityDialog(
        qualities: List<String>,
        selectedQuality: Int
    ) {
        if (activity != null) {
            // The current playback position is captured at the moment of the pick, so the
            // presenter can continue at the same point in the newly chosen quality.
            settingsItemDialog =
                SettingsItemDialogFragment.newInstance(qualities.toList(), selectedQuality) { position ->
                    exoService.player?.let {
                        val currentDuration = it.currentPosition
                        presenter.onChangeQualityClick(currentDuration, qualities[position])
                    }
                }

            settingsItemDialog.show(childFragmentManager, "SettingsItemDialogFragment")
        }
    }

    override fun showSubscriptionDialog() {
        // nextSubscriptionDialogShow becomes true once the user ticks the checkbox, and the dialog
        // is then never shown again. Otherwise the dialog appears only after the stored time has
        // passed.
        if (activity == null || appData.nextSubscriptionDialogShow) {
            return
        }

        val nextSubscriptionDialogTime = appData.nextSubscriptionDialogTime
        if (Calendar.getInstance().timeInMillis > nextSubscriptionDialogTime) {
            val activity = activity ?: throw IllegalStateException("Activity cannot be null")

            val builder = AlertDialog.Builder(activity)
            val inflater = requireActivity().layoutInflater

            val dialogBinding = DSubscriptionBinding.inflate(inflater)
            val dontShowNextTime: AppCompatCheckBox = dialogBinding.checkbox
            builder.setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.d_subscription_ok) { _, _ ->
                    setUpBillingFragment()
                    calculateTimeForNextSubscription(dontShowNextTime.isChecked)
                }
                .setNegativeButton(R.string.d_subscription_cancel) { _, _ ->
                    calculateTimeForNextSubscription(dontShowNextTime.isChecked)
                }
            builder.create().show()
        }
    }

    /**
     * Besides rebuilding the activity menu, this re-runs initActionButtons, because the post or
     * the Cast state that those buttons depend on may have changed.
     */
    override fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
        initActionButtons()
    }

    private fun calculateTimeForNextSubscription(dontShowNextTime: Boolean) {
        // With the box ticked, the dialog is switched off permanently. Otherwise the next time is
        // now plus one calendar month. Calendar clamps the day, so from the 31st of a month the
        // next time falls on the last day of a shorter following month.
        if (dontShowNextTime) {
            appData.saveNextSubscriptionDialogShow(dontShowNextTime)
        } else {
            val nextTime = Calendar.getInstance()
            nextTime.add(Calendar.MONTH, 1)
            appData.saveNextSubscriptionDialogTime(nextTime.timeInMillis)
        }
    }

    private fun setUpBillingFragment() {
        // Only MainActivity can show the subscription screen. Under any other host, such as
        // PostActivity, the OK button only records the next time.
        if (activity is MainActivity) {
            (activity as MainActivity).showSubscription()
        }
    }

    override fun onResume() {
        // The player detached in onPause is attached again here, provided the service is still
        // bound.
        chromeCastService.addSessionManagerListener()
        super.onResume()

        if (isExoServiceBound) {
            val userPlayer = exoService.player
            binding.videoView.player = userPlayer
        }
    }

    override fun onPause() {
        super.onPause()

        // The position is saved first, then the player is detached from the view. The service
        // keeps the player, and onResume attaches it again.
        chromeCastService.removeSessionManagerListener()

        saveCurrentPlaybackPosition()
        binding.videoView.player = null
    }

    override fun onDestroyView() {
        // Removes the item-click helper from the old list, so it does not outlive the view it was
        // added to.
        ItemClickSupport.removeFrom(binding.layoutPostScrolling.recommendedList)

        try {
            activity?.unregisterReceiver(onDownloadCompleted)
        } catch (e: IllegalArgumentException) {

        }

        super.onDestroyView()
    }

    /**
     * Back presses and the player's full-screen icon both come through here. Clearing the
     * collapsing toolbar's scroll flags pins the app bar while in full screen. Leaving restores
     * scrolling with enter-always-collapsed and snap.
     */
    fun toggledFullscreen(currentlyInFullscreen: Boolean) {
        isInFullscreen = currentlyInFullscreen

        if (currentlyInFullscreen) {
            enterFullScreen(
                binding.rootView,
                binding.layoutPostScrolling.contentLayout,
                binding.appBar
            )
            (binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
        } else {
            exitFullScreen(
                binding.rootView,
                binding.layoutPostScrolling.contentLayout,
                binding.appBar
            )
            (binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
    }

    // Remember exactly where the user left off when switching screens or losing focus
    override fun saveCurrentPlaybackPosition() {
        // paused is the inverse of isPlaying, and currentPosition is the content position in
        // milliseconds. Both are null when the service has no player. playVideo later seeks to
        // this position, or to 0 when it is null.
        post?.let { updateSavedData ->
            if (isExoServiceBound) {
                updateSavedData.paused = exoService.player?.isPlaying?.not()
                updateSavedData.currentPosition = exoService.player?.contentPosition
                presenter.updatePostInDb(updateSavedData)
            }
        }
    }

    // Continue the user's podcast or video from where they last left off
    override fun continueVideoPlayback() {
        // Stops the current local playback and builds a new player that starts at the post's saved
        // position.
        pauseVideoPlayback()
        startVideoPlayback(post?.mediaParsedUrl)
    }

    override fun pauseVideoPlayback() {
        if (isExoServiceBound) {
            if (exoService.isPlaying) exoService.player?.pause()
        }
    }

    override fun initMediaSettingsDialog() {
        // Each call creates a new dialog in single-post mode. This fragment is its item listener,
        // so picks arrive in onItemClick.
        settingsDialog =
            PostSettingsDialogFragment.newInstance(
                listenerItem = this,
                appData = appData,
                mode = Mode.SINGLE_POST
            )
    }

    // Shows the post's title, description, media controls and recommendations
    override fun setData(data: PostViewData?) {
        Timber.i("data $data")

        binding.appBar.visibility = View.VISIBLE
        binding.layoutPostScrolling.contentLayout.visibility = View.VISIBLE

        // The subscription check is started before the view is filled. Its answer arrives later
        // through showHave(Not)PurchasedSubscription.
        checkSubscriptionState()

        // Throws if the presenter passes null.
        post = data!!

        // The title may contain HTML. It is parsed and reduced to plain text, using the flag-based
        // overload where available (API 24 and up).
        binding.layoutPostScrolling.title.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(post?.title, Html.FROM_HTML_MODE_COMPACT).toString()
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(post?.title).toString()
        }

        // For post-info screens the comments block is hidden, and the count is still set, with 0
        // when the post carries none.
        binding.layoutPostScrolling.llCommentsContainer.visibleOrGone(!isPostInfo())
        updateCommentsCount(data.commentsCount ?: 0)

        initActionButtons()
        initTabs()

        playlistDialog.setModel(post)

        binding.layoutPostScrolling.also {
            it.postTypeIcon.setThumbnail(post!!.typePost)
            it.postTypeDescription.text = post!!.type.capitalize(Locale.ROOT)
            it.date.visibility = View.VISIBLE
            it.date.text = post!!.dateFormatted
            it.description.blockQuoteStripColor = resources.getColor(R.color.iconTint)
            it.description.blockQuoteBackgroundColor = resources.getColor(R.color.mainBackground)
            // Renders the description as HTML, including its inline images. Tapped links go to
            // onClickTagListener.
            it.description.setHtml(
                data.description,
                HtmlHttpImageGetter(it.description, null, true)
            ) // Loads description
            it.description.setOnClickATagListener(onClickTagListener)
            it.description.movementMethod = LinkMovementMethodCompatibleWithSelection()
        }

        // Text posts never get a play button. Other posts get one only when they have a non-empty
        // media url, and it then starts playback with the video tab selected.
        if (post?.type == PostType.TEXT.name) {
            binding.playBtn.visibility = View.GONE
        } else {
            binding.playBtn.visibility = View.VISIBLE
            if (isMediaAvailable(data)) {
                binding.layoutPostScrolling.videoTab.isSelected = true
                binding.playBtn.setOnClickListener { startVideoPlayback(post?.mediaParsedUrl) }
            } else {
                binding.playBtn.visibility = View.GONE
            }
        }

        // Pages never get recommendations, and a filled cache prevents a second request.
        if (!data.isPage && recommendedPosts.isEmpty()) {
            presenter.getRecommendedPosts(post!!, data.postType)
        }

        invalidateOptionsMenu()

        showCover(post?.imageUrl)
    }

    // Shows the cover again once the player service is connected for an already loaded post
    private fun resumeVideo() {
        // Only restores the cover and play button for media posts. Playback itself waits for the
        // user.
        if (isExoServiceBound && !isTextOrUnknownPostType()) {
            showVideoCover()
        }
    }

    private fun isTextOrUnknownPostType(): Boolean {
        // An unknown or missing type is treated like text, so no cover or play button is restored.
        return when (post?.typePost) {
            PostType.TEXT, PostType.UNKNOWN, null -> true
            else -> false
        }
    }

    // Plays the given media of the post from the saved position
    private fun playVideo(mediaUrl: String?, restoreUserFeed: Boolean = false): PostViewData? {
        // Builds a one-item playlist for the service, with the post id as a long, a podcast flag,
        // the given url, the image for both artwork slots, the title stripped of HTML, and the
        // category. Returns null without touching the player when there is no post. In this
        // fragment, restoreUserFeed is always left false, so playback always starts after the
        // seek.
        return post?.let {
            exoService.initializePlayer(
                listOf(
                    MediaData(
                        it.id.toLong(),
                        it.typePost == PostType.PODCAST,
                        mediaUrl,
                        it.imageUrl,
                        it.imageUrl,
                        it.title?.toSpanned().toString(),
                        it.category,
                        ""
                    )
                )
            )
            // The new player gets the saved speed.
            presenter.onChangeVideoPlayBackSpeed(appData.videoPlayBackSpeed)

            binding.playBtn.gone()
            binding.cover.gone()

            // Example: a post saved at 125000 ms resumes at 2:05. A post that was never played
            // starts at 0.
            val pausedTime = it.currentPosition ?: 0L

            exoService.player?.let { player ->
                binding.videoView.player = player
                player.seekTo(pausedTime)
                player.prepare()

                if (restoreUserFeed && it.paused == true) player.pause()
                else player.playWhenReady = true

                binding.videoView.visible()
            }

            loadVideoArtWork()
            it
        }
    }

    // Displays the post's Preview, usually an image
    private fun showVideoCover() {
        // Brings back the cover image and play button over the player area.
        post?.let {
            binding.layoutPostScrolling.postTypeIcon.setThumbnail(it.typePost)
            binding.cover.visible()
            showCover(it.imageUrl)
            binding.playBtn.visible()
        }
    }

    private fun loadVideoArtWork() {
        // Glide ties the request to this fragment's lifecycle. The loaded bitmap becomes the
        // player view's default artwork, which PlayerView shows when the media has no video, as
        // with podcasts. Clearing the load leaves the artwork unchanged.
        Glide.with(this)
            .asBitmap()
            .load(post?.imageUrl)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    binding.videoView.defaultArtwork =
                        BitmapDrawable(resources, resource)
                }
            })
    }

    private fun showMessageLinkCanNotBeOpened() {
        Snackbar.make(binding.root, R.string.error_link_can_not_be_opened, Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * Both a null and an empty url count as no media.
     */
    private fun isMediaAvailable(data: PostViewData?): Boolean = data?.mediaParsedUrl.isNullOrEmpty().not()

    // Start the podcast or video
    override fun startVideoPlayback(mediaUrl: String?) {
        // An active Cast session takes priority, and the post is loaded remotely. Offline, the
        // error goes through onError as a network failure, so the user is offered a reload. A null
        // url with no media url on the post does nothing.
        val isCastConnected = presenter.isCastConnected()
        if (isCastConnected) {
            post?.let { presenter.loadRemoteMedia(it, 0, true) }
        } else {
            if (connectivityService.isInternetOn) {
                // Falls back to the post's media url
                (mediaUrl ?: post?.mediaParsedUrl)?.let { playVideo(it) }
            } else {
                onError(ConnectException(getString(R.string.no_internet_connection)))
            }
        }
    }

    private fun showPostAddedToBookmark(bookmarked: Boolean) {
        // Receives the new bookmark state from the presenter's event and updates the icon before
        // showing the message.
        updateBookmarkedState(bookmarked)

        Snackbar.make(
            binding.root,
            when (bookmarked) {
                true -> R.string.post_added_favorite
                false -> R.string.post_removed_favorite
            },
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_post, menu)

        // The settings item stays hidden until checkIsPostHasSettings has enabled it and
        // invalidated the menu. The media route item becomes the Cast button.
        menu.findItem(R.id.action_settings).isVisible = showSettingsMenuButton

        activity?.apply {
            val mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
            Timber.e("Cast onCreateOptionsMenu -> setUpMediaRouteButton")
            Timber.e("Cast onCreateOptionsMenu -> $mediaRouteMenuItem")
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_settings) {
            // Reachable only once the item is visible, which checkIsPostHasSettings allows only
            // after a post is known.
            showMediaSettingsDialog(post!!)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initActionButtons() {
        // A local copy lets the null check smart-cast it. Pages get no action buttons.
        // setOnClickListener replaces earlier listeners, so the repeated calls from setData and
        // invalidateOptionsMenu do not stack handlers.
        val post = post
        if (post == null || post.isPage) return

        binding.layoutPostScrolling.btnAddFavorite.visibleOrGone(userRoleHelper.isAuthorized())
        when (post.typePost) {
            PostType.PODCAST, PostType.VIDEO, PostType.MULTIPLE -> {
                // The full-screen icon sits inside the player controls, so it is looked up from
                // the root view and may be missing.
                binding.rootView.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon)
                    ?.setOnClickListener { toggledFullscreen(!isInFullscreen) }

                binding.layoutPostScrolling.btnAddPlaylist.visibleOrGone(userRoleHelper.isAuthorized())
                binding.layoutPostScrolling.btnDownload.visibility = View.VISIBLE

                binding.layoutPostScrolling.btnAddPlaylist.setOnClickListener {
                    playlistDialog.show(childFragmentManager, "playlistDialog")
                }

                // The listener keeps the post as it was when this ran.
                binding.layoutPostScrolling.btnDownload.setOnClickListener {
                    // Below Android 10 both storage permissions are needed; later the manifest
                    // no longer declares WRITE. After a grant, onPermissionsGranted() retries.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || EasyPermissions.hasPermissions(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        downloadRemoveFile(post)
                    } else {
                        EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.need_access_to_save_file),
                            REQUEST_CODE_WRITE_EXT_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }
                }
            }
            else -> {
            }
        }

        updateBookmarkedState(post.favorite)

        // The share button appears only for posts with a share link.
        if (!post.shareLink.isNullOrEmpty()) {
            binding.layoutPostScrolling.also { layout ->
                layout.btnShare.visibility = View.VISIBLE
                layout.btnShare.setOnClickListener {
                    sharePost(post)
                }
            }
        }
    }

    private fun initTabs() {
        // Tabs exist only for posts of type MULTIPLE. Each tab appears only when its media list is
        // non-empty.
        val post = post
        if (post == null || PostType.MULTIPLE != post.typePost) return

        post.videoData?.let {
            if (it.isNotEmpty()) {
                binding.layoutPostScrolling.videoTab.visibility = View.VISIBLE
            }
        }

        post.audioData?.let {
            if (it.isNotEmpty()) {
                binding.layoutPostScrolling.podcastTab.visibility = View.VISIBLE
            }
        }

        // The video tab plays mediaParsedUrl and the podcast tab plays audioUrl. The selection
        // state also tells downloadRemoveFile whether to fetch the podcast.
        binding.layoutPostScrolling.apply {
            videoTab.setOnClickListener {
                startVideoPlayback(post.mediaParsedUrl)
                videoTab.isSelected = true
                podcastTab.isSelected = false
            }

            podcastTab.setOnClickListener {
                startVideoPlayback(post.audioUrl)
                videoTab.isSelected = false
                podcastTab.isSelected = true
            }
        }
    }

    override fun updateCommentsCount(count: Int) {
        binding.layoutPostScrolling.mtvCommentsCount.text = count.toString()
    }

    override fun hideDialog() {
        // Closes whichever playlist dialogs are open, then refreshes the playlists so
        // playlistDialog shows the change.
        if (dialog.isVisible) dialog.dismiss()
        if (playlistDialog.isVisible) playlistDialog.dismiss()
        presenter.getPlayLists()
    }

    override fun setPlayLists(playLists: List<PlaylistViewData>) {
        playlistDialog.setPlaylists(playLists)
    }

    override fun showCreateNewPlaylistDialog() {
        dialog.show(childFragmentManager, "dialog")
    }

    override fun playlistCreated(playlist: PlaylistViewData) {
        // A newly created playlist immediately receives the current post.
        presenter.addInPlayList(playlist, post!!)
    }

    override fun postAddedToPlaylist() {
        Snackbar.make(
            binding.layoutPostScrolling.contentLayout, R.string.post_added_to_playlist,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Throws if no post has loaded yet.
     */
    override fun getData(): PostViewData = post!!

    fun loadDataFromArguments(pullToRefresh: Boolean) {
        // A non-zero POST_ID wins, since getInt returns 0 for a missing key. For example,
        // arguments holding only POST_LINK lead to loadPost. With neither key, nothing is
        // requested.
        arguments?.apply {
            when {
                getInt(POST_ID) != 0 -> {
                    Timber.i("POST ID ${requireArguments().getInt(POST_ID)}")
                    presenter.getPost(
                        postId = getInt(POST_ID), postType = getString(POST_TYPE), localPost = isLocal
                    )
                }
                getString(POST_LINK) != null -> {
                    presenter.loadPost(postLink = requireArguments().getString(POST_LINK)!!, isLocal = isLocal)
                }
            }
        }
    }

    /**
     * Falls back to a generic string when the error or its message is null.
     */
    override fun getErrorMessage(error: Throwable?, pullToRefresh: Boolean): String =
        error?.message ?: getString(R.string.error)

    override fun showRecommendedPosts(posts: List<PostViewData>) {
        // The list is cached first, so a rebuilt view can show it again. Each call installs a new
        // adapter.
        recommendedPosts = posts

        if (posts.isNotEmpty()) {
            binding.layoutPostScrolling.recommendedList.visibility = View.VISIBLE
            val adapter =
                UniversalRecyclerViewAdapter<PostViewData, BindingAction<PostViewData>>(
                    4,
                    R.layout.i_recommended
                )
            binding.layoutPostScrolling.recommendedList.adapter = adapter

            // The click handler indexes the same list that filled the adapter, so a position maps
            // to the post shown there. The post is opened with isLocal set to true.
            ItemClickSupport.addTo(binding.layoutPostScrolling.recommendedList)
                .setOnItemClickListener { _, position, _ ->
                    openPost(true, posts[position].id)
                }

            adapter.addRange(posts)
            binding.layoutPostScrolling.recommendedTitle.visibility = View.VISIBLE
        } else {
            binding.layoutPostScrolling.recommendedTitle.visibility = View.GONE
            binding.layoutPostScrolling.recommendedList.visibility = View.GONE
        }
    }

    override fun checkSubscriptionState() {
        presenter.checkForSubscription()
    }

    override fun showHaveNotPurchasedSubscription() {
        doUserHaveSubscription = false
        // The flag is cleared first. Ads and pausing happen only while this fragment is visible
        // and last in its manager (Glide's headless fragment, added to the activity, is not counted).
        if (!isVisible || parentFragmentManager.fragments.lastOrNull { it !is SupportRequestManagerFragment } != this) {
            return
        }
        activity?.let { activity ->
            if (isExoServiceBound) {
                if (exoService.isPlaying) exoService.player?.pause()
            }

            advertisingService.showInterstitialIfNeed(activity)

            (activity as PostActivity).showHaveNotPurchasedSubscription()

            advertisingService.showInPostAd(activity, binding.layoutPostScrolling.inPostAdView)
        }
    }

    override fun showHavePurchasedSubscription() {
        doUserHaveSubscription = true
        (activity as? PostActivity)?.showHavePurchasedSubscription()
    }

    private fun openPost(isLocal: Boolean, postId: Int) {
        // The current player is saved and stopped first, because the new PostFragment binds its
        // own service. The post id string serves as both the back-stack name and the fragment tag.
        unbindExoPlayerService()
        parentFragmentManager.beginTransaction().apply {
            val fragment = PostFragment()
            fragment.arguments = bundleOf(
                POST_ID to postId ,
                LOCAL to isLocal
            )
            setReorderingAllowed(true)
            addToBackStack(postId.toString())
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.slide_pop_in_right, R.anim.slide_pop_out_right
            )
            replace(
                R.id.fragment_container,
                fragment,
                postId.toString()
            )
            commit()
        }
    }

    private fun openDonateFragment() {
        // Playback is stopped in every branch. In the prod flavor, an authorized user picks from a
        // bottom sheet, whose choice returns through handleBottomMenuResult, and anyone else goes
        // straight to one-time support. Other flavors open a web page.
        unbindExoPlayerService()

        if (Flavor.isProdFlavor()) {
            if (userRoleHelper.isAuthorized()) {
                val fragment = BottomSheetMenuFragment.newInstance(
                    items = getFinancialSupportOptions(BottomSheetMenuItem)
                )
                fragment.show(parentFragmentManager)
            } else {
                openOneTimeFinancialSupport()
            }
        } else {
            requireActivity().openUrl("https://publisher.example/support/")
        }
    }

    private fun openSubscriptions() {
        // Like the other navigation helpers, it saves and stops playback before replacing this
        // screen and adds a back-stack entry, so back returns here.
        unbindExoPlayerService()
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            addToBackStack("SubscriptionsFragment")
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.slide_pop_in_right, R.anim.slide_pop_out_right
            )
            replace(
                R.id.fragment_container,
                SubscriptionsFragment(),
                "SubscriptionsFragment"
            )
            commit()
        }
    }

    private fun openNoAdsSubscription() {
        // Opens the remove-ads subscription screen.
        unbindExoPlayerService()
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            addToBackStack("NoAdsSubscriptionFragment")
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.slide_pop_in_right, R.anim.slide_pop_out_right
            )
            replace(
                R.id.fragment_container,
                NoAdsSubscriptionFragment(),
                "NoAdsSubscriptionFragment"
            )
            commit()
        }
    }

    private fun openOneTimeFinancialSupport() {
        // Opens the donation screen preset to a one-time payment.
        unbindExoPlayerService()
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            addToBackStack("DonateFragment")
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.slide_pop_in_right, R.anim.slide_pop_out_right
            )
            replace(
                R.id.fragment_container,
                DonateFragment.newInstance(DonationType.ONE_TIME_SUPPORT),
                "DonateFragment"
            )
            commit()
        }
    }

    override fun openCommentsInWeb(link: String) {
        // Does nothing while a WebFragment is already present. commitAllowingStateLoss lets the
        // transaction go through even after the activity state has been saved.
        if (requireActivity().supportFragmentManager.findFragmentByTag("WebFragment") == null) {
            val webFragment = WebFragment()
            webFragment.arguments = Bundle().apply {
                putString(POST_LINK, link)
            }
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    webFragment,
                    "WebFragment"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    override fun checkIsPostHasSettings(post: PostViewData) {
        // The menu is invalidated only when the settings button should show, and only a media post
        // outside post-info mode shows it. Example: a media post with POST_INFO false turns the
        // button on.
        arguments?.let {
            val isPostInfo = it.getBoolean(POST_INFO, false)

            showSettingsMenuButton = !isPostInfo && post.isMediaPost

            if (showSettingsMenuButton) activity?.invalidateOptionsMenu()
        }
    }

    override fun openPostInWeb(link: String) {
        // Passes this fragment's own arguments, with the post id or link, to the web screen. It
        // adds no back-stack entry.
        if (requireActivity().supportFragmentManager.findFragmentByTag("WebFragment") == null) {
            val webFragment = WebFragment()
            webFragment.arguments = arguments
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    webFragment,
                    "WebFragment"
                ).commit()
        }
    }

    private fun navigateToTime(time: Int) {
        // Seconds become milliseconds. For example, 90 gives 90000, and playback restarts from
        // there.
        post?.currentPosition = (time * 1000).toLong()
        continueVideoPlayback()
    }

    override fun showCover(coverUrl: String?) {
        binding.cover.loadCover(coverUrl)
    }

    private fun downloadRemoveFile(model: PostViewData) {
        // For a MULTIPLE post with the podcast tab selected, the presenter gets isPodcast true.
        presenter.downloadFile(selectedPost = model, isPodcast = binding.layoutPostScrolling.podcastTab.isSelected)
    }

    override fun downloadPost(url: String, name: String) {
        downloadService.downloadFile(
            url = url,
            name = name
        )
    }

    override fun fileDeleted() {
        Snackbar.make(binding.rootView, R.string.podcast_removed, Snackbar.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Retries the download for whatever post is loaded now, whatever the request code.
        post?.let { downloadRemoveFile(it) }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) = Unit

    private fun onPlaybackStateStop() {
        binding.playBtn.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
    }

    private fun initAdListeners() {
        initOnAdClosedListener()
        initOnAdOpenedListener()
    }

    private fun initOnAdClosedListener() {
        // When an interstitial closes, a bound player that is not playing is prepared and started
        // again, and then the presenter is told.
        advertisingService.onInterstitialAdClosed {
            if (isExoServiceBound) {
                if (exoService.isPlaying.not()) {
                    exoService.player?.prepare()
                    exoService.player?.play()
                }
            }
            presenter.onAdClosed()
        }
    }

    private fun initOnAdOpenedListener() {
        advertisingService.onInterstitialAdOpened {
            if (isExoServiceBound) {
                exoService.player?.pause()
            }
        }
    }

    /**
     * With a retained instance this runs only when the fragment is really finished, so the
     * presenter keeps its view across rotations. onViewCreated calls takeView again for each new
     * view.
     */
    override fun onDestroy() {
        presenter.dropView()
        super.onDestroy()
    }

    override fun getCurrentActivity(): Activity = requireActivity()

    /**
     * Leaves the screen through the activity's normal back handling.
     */
    override fun postUnavailable() {
        requireActivity().onBackPressed()
    }

    override fun updateBookmarkedState(bookmarked: Boolean) {
        binding.layoutPostScrolling.btnAddFavorite.setImageResource(
            when (bookmarked) {
                true -> R.drawable.ic_page_bookmark_filled
                false -> R.drawable.ic_page_bookmark
            }
        )
    }

    private fun handleBottomMenuResult(item: BottomSheetMenuItem) {
        // Unknown ids are ignored.
        when (item.id) {
            MENU_REMOVE_ADS_ID -> openNoAdsSubscription()
            MENU_ONE_TIME_FINANCIAL_SUPPORT_ID -> openOneTimeFinancialSupport()
            MENU_MONTHLY_FINANCIAL_SUPPORT_ID -> openSubscriptions()
        }
    }

    private fun getFinancialSupportOptions(it: BottomSheetMenuItem.Companion): MutableList<BottomSheetMenuItem> {
        // Example: an authorized user without a subscription gets three items (remove ads,
        // one-time, monthly). With a subscription, the remove-ads item is left out. An
        // unauthorized user gets only the one-time item.
        return mutableListOf<BottomSheetMenuItem>().apply {
            if (doUserHaveSubscription.not() && userRoleHelper.isAuthorized()) {
                add(
                    BottomSheetMenuItem(
                        R.string.menu_remove_ads,
                        R.drawable.ic_remove_ads,
                        MENU_REMOVE_ADS_ID
                    )
                )
            }

            add(
                BottomSheetMenuItem(
                    R.string.one_time_financial_support,
                    R.drawable.ic_financial_support,
                    MENU_ONE_TIME_FINANCIAL_SUPPORT_ID
                )
            )

            if (userRoleHelper.isAuthorized()) {
                add(
                    BottomSheetMenuItem(
                        R.string.monthly_financial_support,
                        R.drawable.ic_monthly_financial_support,
                        MENU_MONTHLY_FINANCIAL_SUPPORT_ID
                    )
                )
            }
        }
    }
}
