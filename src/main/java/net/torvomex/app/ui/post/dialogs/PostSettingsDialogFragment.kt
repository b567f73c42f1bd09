/*
 * Shows a bottom sheet of actions for one post and hands each tap back to a listener as an integer
 * action code. A caller builds it with newInstance, which sets mode, appData and the listener, and
 * then assigns post before the view is created. Without a post, the optional and video sections
 * are hidden and no row is clickable. When the view is built, it fills in the favourite row, the
 * rows shown for the current mode and the saved speed and quality labels. A tap closes the sheet
 * first, then reports the post together with that row's ACTION constant.
 */
package net.torvomex.app.ui.post.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.data.AppData
import net.torvomex.app.databinding.FSettingsPlaybackBinding
import net.torvomex.viewdata.data.enums.Quality
import net.torvomex.viewdata.data.models.post.PostViewData

class PostSettingsDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * The caller must set this before onViewCreated, since newInstance does not take it; every
     * click reports this object to the listener.
     */
    var post: PostViewData? = null
    var listener: PlaybackSettingsItemClickListener? = null

    /**
     * initFavorites keeps this in step with the favourite row, and onViewCreated applies the value
     * that was set before the view existed.
     */
    var isFavorite: Boolean = false


    private lateinit var binding: FSettingsPlaybackBinding
    /**
     * Only newInstance sets this, and setupVisibility reads it, so a sheet created another way
     * fails once it has a post.
     */
    lateinit var mode: Mode
    /**
     * Supplies the saved playback speed index and the default quality name that
     * initQualityWithValues reads.
     */
    private lateinit var appData: AppData
    /**
     * This is built on first use because it needs a context, which exists only once the fragment
     * is attached; NONE skips locking, and it is first read in onViewCreated on the main thread.
     */
    private val userRoleHelper: IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UserRoleUiHelper(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates has lost its post and listener, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FSettingsPlaybackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        post?.let {
            initFavorites(isFavorite)
            setupVisibility(it)
            initQualityWithValues()

            binding.playBackSpeed.setOnClickListener(this)
            binding.shareLayout.setOnClickListener(this)
            binding.downloadLayout.setOnClickListener(this)
            binding.addBookmarkLayout.setOnClickListener(this)
            binding.copyLinkLayout.setOnClickListener(this)
            binding.playlistLayout.setOnClickListener(this)
            binding.playBackQuality.setOnClickListener(this)
        } ?: kotlin.run {
            binding.optionalLayout.visibility = View.GONE
            binding.videoLayout.visibility = View.GONE
        }
    }

    fun initFavorites(isAdded: Boolean) {
        // Before the view exists, this returns without storing isAdded, so the call in newInstance
        // changes nothing and onViewCreated applies isFavorite later. After that, callers can call
        // it again to switch the icon and label.
        if (::binding.isInitialized.not()) return

        isFavorite = isAdded

        if (isAdded) {
            binding.iconFavorite.setImageResource(R.drawable.ic_favorite_filled)
            binding.textFavorite.text = context?.getString(R.string.popup_menu_favorite_remove)
        } else {
            binding.iconFavorite.setImageResource(R.drawable.ic_favorite)
            binding.textFavorite.text = context?.getString(R.string.popup_menu_favorite_add)
        }
    }


    private fun initQualityWithValues() {
        val defaultVideoQuality = appData.defaultVideoQuality
        val videoPlayBackSpeed = appData.videoPlayBackSpeed

        // A negative stored speed leaves the speed icon in place. Otherwise the value indexes the
        // speed label array, so a stored 2 shows its third entry.
        if (videoPlayBackSpeed >= 0) {
            val speedValues =
                resources.getStringArray(R.array.settings_video_playback_values)
            binding.speedIcon.visibility = View.GONE
            binding.speedText.visibility = View.VISIBLE
            binding.speedText.text = speedValues[videoPlayBackSpeed]
        }

        val array = Quality.toArray()
        // With no saved quality, the label falls back to the last entry, for example index 3 when
        // toArray returns four names.
        var index = array.size - 1
        if (defaultVideoQuality.isEmpty()) {
            binding.qualityText.text = array[index]
        }
        // A saved name that matches no entry leaves the label as the layout set it, but the text
        // view is still made visible below.
        for (i in array.indices) {
            if (array[i] == defaultVideoQuality) {
                binding.qualityText.text = array[i]
            }
        }
        binding.qualityIcon.visibility = View.GONE
        binding.qualityText.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        // The sheet closes on every tap, even for an id missing from the table below, which
        // reports nothing to the listener.
        dismiss()
        post?.let {
            when (view?.id) {
                R.id.playBackSpeed -> listener?.onItemClick(it, ACTION_SPEED)
                R.id.shareLayout -> listener?.onItemClick(it, ACTION_SHARE)
                R.id.downloadLayout -> listener?.onItemClick(it, ACTION_DOWNLOAD)
                R.id.addBookmarkLayout -> listener?.onItemClick(it, ACTION_BOOKMARK)
                R.id.copyLinkLayout -> listener?.onItemClick(it, ACTION_LINK)
                R.id.playlistLayout -> listener?.onItemClick(it, ACTION_PLAYLIST)
                R.id.playBackQuality -> listener?.onItemClick(it, ACTION_QUALITY)
            }
        }
    }

    /**
     * This only shows or hides rows for the given mode, and rows it does not touch keep their
     * visibility from the layout. In LIST_POSTS, a non-media post leaves the playlist row as laid
     * out, and the share row appears only when the share link is non-empty.
     */
    private fun setupVisibility(post: PostViewData) {
        when (mode) {
            Mode.LIST_POSTS -> {
                if (post.isMediaPost) binding.playlistLayout.visibleOrGone(
                    userRoleHelper.isAuthorized()
                )

                if (!post.shareLink.isNullOrEmpty()) {
                    binding.shareLayout.visibility = View.VISIBLE
                }

                binding.addBookmarkLayout.visibleOrGone(userRoleHelper.isAuthorized())
            }
            Mode.SINGLE_POST -> {
                if (post.isMediaPost) {
                    binding.videoLayout.visibility = View.VISIBLE
                    binding.playBackSpeed.visibility = View.VISIBLE
                    // Podcast posts keep the speed row but lose the quality row.
                    if (post.isPodcastPost) {
                        binding.playBackQuality.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The second argument is one of the ACTION constants, not a row position.
     */
    interface PlaybackSettingsItemClickListener {
        fun onItemClick(post: PostViewData, index: Int)
    }

    companion object {

        const val TAG = "PostSettingsDialogFragment"
        /**
         * Listeners switch on these numbers, so changing a value changes which action a row
         * triggers.
         */
        const val ACTION_SPEED = 0
        const val ACTION_QUALITY = 1
        const val ACTION_SHARE = 2
        const val ACTION_DOWNLOAD = 3
        const val ACTION_BOOKMARK = 4
        const val ACTION_LINK = 5
        const val ACTION_PLAYLIST = 6

        /**
         * This is the only path that sets mode and appData; the caller must still assign post on
         * the returned instance.
         */
        fun newInstance(
            listenerItem: PlaybackSettingsItemClickListener,
            isFavorite: Boolean = false,
            mode: Mode,
            appData: AppData
        ): PostSettingsDialogFragment {

            return PostSettingsDialogFragment().apply {
                this.listener = listenerItem
                this.isFavorite = isFavorite
                this.mode = mode
                this.initFavorites(this.isFavorite)
                this.appData = appData
            }
        }

        enum class Mode {
            LIST_POSTS, SINGLE_POST
        }
    }
}
