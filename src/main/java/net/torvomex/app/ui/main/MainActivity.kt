/*
 * Hosts the app's main screen: a navigation drawer whose entries come partly from the presenter's
 * server menu and partly from fixed items, and a single fragment container that every destination
 * replaces. onCreate wires the presenter, toolbar, back handling, search view, push registration
 * and the playlist-count observer, then opens either the home list or whatever a launching intent
 * asks for. Drawer clicks either go through presenter.navigateTo for server items or to one of the
 * local show methods for fixed items. The back-press callback, the toolbar icon and the back-stack
 * listener all use getCurrentFragment and isWithBackButtonInToolbar, so those two decide between
 * back and menu behaviour everywhere.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.main

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.descriptionRes
import com.mikepenz.materialdrawer.model.interfaces.descriptionText
import com.mikepenz.materialdrawer.model.interfaces.iconRes
import com.mikepenz.materialdrawer.model.interfaces.iconUrl
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import com.mikepenz.materialdrawer.model.interfaces.nameText
import com.mikepenz.materialdrawer.util.updateItem
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.custom_view.CustomExpandableItem
import net.torvomex.app.custom_view.CustomPrimaryItem
import net.torvomex.app.custom_view.CustomSecondaryItem
import net.torvomex.app.custom_view.CustomSwitchDrawerItem
import net.torvomex.app.custom_view.CustomTitleItem
import net.torvomex.app.custom_view.SocialsMenuItem
import net.torvomex.app.data.AppData
import net.torvomex.app.databinding.AppBarMainBinding
import net.torvomex.app.push.fcm.FirebaseRegistrationIntentService
import net.torvomex.app.push.hms.HMSRegistrationIntentService
import net.torvomex.app.ui.BaseActivity
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.billing.client.google.extensions.bindGoogleBillingClientToLifecycle
import net.torvomex.app.ui.change_nickname.ChangeNicknameFragment
import net.torvomex.app.ui.change_password.ChangePasswordFragment
import net.torvomex.app.ui.custom_content.CustomContentFragment
import net.torvomex.app.ui.delete_account.DeleteAccountFragment
import net.torvomex.app.ui.donate.DonateFragment
import net.torvomex.app.ui.favorite.FavoriteFragment
import net.torvomex.app.ui.feedback.FeedbackFragment
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesFragment
import net.torvomex.app.ui.playlist.PlayListFragment
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.ui.speaker.SpeakerProfileFragment
import net.torvomex.app.ui.specify_playlist.SpecifyPlayListFragment
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.app.ui.subscriptions.SubscriptionsFragment
import net.torvomex.app.ui.subscriptions.cancel.CancelSubscriptionFragment
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageFragment
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionFragment
import net.torvomex.app.utils.MainServicesUtils
import net.torvomex.app.utils.openTab
import net.torvomex.app.utils.services.advertising.IAdvertisingManager
import net.torvomex.app.work.workers.UpdateSearchWorker
import net.torvomex.app.utils.toSpanned
import net.torvomex.viewdata.data.enums.ContentType
import net.torvomex.viewdata.data.models.common.MenuData
import net.torvomex.viewdata.data.models.common.NavItem
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlin.random.Random

/**
 * Implements the MVP view for MainContract, receives Play in-app update install states, and
 * exposes a Koin scope for dependencies bound to this activity.
 */
class MainActivity : BaseActivity(), MainContract.View, InstallStateUpdatedListener,
    AndroidScopeComponent {

    companion object {
        /**
         * Fixed drawer items use negative identifiers, while server items get abs(hashCode) of
         * their id, which is never negative. The click listener in initNavItems tells the two
         * kinds apart by the sign.
         */
        const val NAV_ITEM_SEARCH: Long = -108
        const val NAV_ITEM_HOME: Long = -107
        const val NAV_ITEM_PLAYLIST: Long = -100
        const val NAV_ITEM_FAVORITES: Long = -101
        const val NAV_ITEM_SETTINGS: Long = -98
        const val NAV_ITEM_CHANGE_PASSWORD: Long = -97
        const val NAV_ITEM_CHANGE_NICKNAME: Long = -99
        const val NAV_ITEM_FEEDBACK: Long = -104
        const val NAV_ITEM_PRIVACY_POLICY: Long = -106
        const val NAV_ITEM_IMPRINT: Long = -105
        const val NAV_ITEM_AUTHORIZE: Long = -109
        const val NAV_ITEM_NIGHT_MODE: Long = -110
        const val NAV_ITEM_PUSH: Long = -102
        const val NAV_ITEM_SUBSCRIPTION: Long = -103
        const val NAV_ITEM_SUBSCRIPTIONS: Long = -111
        const val NAV_ITEM_DELETE_ACCOUNT: Long = -112

        const val PLAY_SERVICES_RESOLUTION_REQUEST = 8787

        /**
         * Argument keys put into the bundles built by navigateToListPosts and
         * navigateToListTaxonomies.
         */
        const val KEY_POST_TYPE = "KEY_POST_TYPE"

        const val KEY_POST_TAXONOMY = "KEY_POST_TAXONOMY"

        const val KEY_POST_TAXONOMY_ID = "KEY_POST_TAXONOMY_ID"

        const val KEY_TAXONOMY = "KEY_TAXONOMY"

        const val ACTION_REFRESH_CONTENT = "intent.action.REFRESH_CONTENT"

        const val ACTION_MENU_UPDATE = "intent.action.MENU_UPDATE"

        const val REQUEST_CODE_UPDATE = 8788

        const val DEFAULT_HOME_CONTENT_TYPE = "post"
    }

    /**
     * Koin scope retained across configuration changes, so scoped objects outlive a rotation of
     * this activity.
     */
    override val scope: Scope by activityRetainedScope()

    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    private val presenter: MainContract.Presenter by inject()
    /**
     * Assigned once in initSearchView; outside code can read it but cannot replace it.
     */
    var searchView: MaterialSearchView? = null
        private set
    private val appData: AppData by inject()
    private lateinit var binding: AppBarMainBinding
    /**
     * Only read in onStateUpdate, where a null value makes a finished download do nothing.
     */
    private var updateManager: AppUpdateManager? = null

    private val advertisingService: IAdvertisingManager by inject()

    // menu items

    private val nightModeMenuItem: CustomSwitchDrawerItem by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy because its listener property is declared further down and would still be null if
        // this ran during construction; the first access happens in initNavItems, when all
        // properties are set. The starting checked state mirrors the stored forced-dark flag.
        CustomSwitchDrawerItem().apply {
            iconUrl = ""
            nameRes = R.string.menu_night
            identifier = NAV_ITEM_NIGHT_MODE
            isChecked = appData.isDarkThemeForce
            onCheckedChangeListener = onNightModeChangeListener
        }
    }

    /**
     * Lazy for the same reason as the night-mode item. It reuses a single instance so the click
     * handler can toggle the same switch that sits in the drawer.
     */
    private val pushNotificationsMenuItem: CustomSwitchDrawerItem by lazy(LazyThreadSafetyMode.NONE) {
        CustomSwitchDrawerItem().apply {
            nameRes = R.string.menu_push
            iconRes = R.drawable.ic_push_notification
            identifier = NAV_ITEM_PUSH
            isChecked = appData.pushNotificationsEnabled
            onCheckedChangeListener = onPushNotificationChangeListener
        }
    }

    /**
     * Built lazily with this activity; every guest-only destination calls it before navigating.
     */
    private val userRoleHelper: IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UserRoleUiHelper(this)
    }

    /**
     * The binding must be inflated before anything touches views. takeView comes before loadMenu
     * so the presenter can call back into initNavItems.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        advertisingService.init(this)
        binding = AppBarMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter.takeView(this)
        presenter.loadMenu()

        bindGoogleBillingClientToLifecycle()

        addOnBackPressedListener()

        initToolbar()
        initBackstackChangeListener()
        initSearchView()
        initPushNotifications()
        initPostsSizeInPlaylistsObserver()
        // On a fresh start this opens home. After recreation the FragmentManager restores the
        // previous fragment instead.
        showStartingDestination(savedInstanceState)
        // Intent extras are only acted on for a fresh start, so a rotation does not reopen the
        // same post or speaker.
        if (savedInstanceState == null) showRequiredFragmentIfExists()
    }

    /**
     * Handles back in priority order: close the search, close the drawer, leave playlist
     * fullscreen, pop a back-button fragment, fall back to home, and only from home let the system
     * handle it.
     */
    private fun addOnBackPressedListener() = onBackPressedDispatcher.addCallback(this) {
        when {
            binding.layoutToolbar.searchView.isSearchOpen -> {
                binding.layoutToolbar.searchView.closeSearch()
            }

            // binding.root is the drawer layout; binding.slider is the drawer panel inside it.
            binding.root.isDrawerOpen(binding.slider) -> {
                binding.root.closeDrawer(binding.slider)
            }

            (getCurrentFragment() as? SpecifyPlayListFragment)?.isInFullscreen() == true -> {
                (getCurrentFragment() as SpecifyPlayListFragment).toggledFullscreen(false)
            }

            // Fragments that show a back arrow in the toolbar are popped from the back stack
            // instead of being swapped for home.
            getCurrentFragment()?.let {
                isWithBackButtonInToolbar(it)
            } ?: false -> {
                supportFragmentManager.popBackStack()
            }

            // Any other non-home destination goes to home rather than closing the app, because
            // drawer navigation does not add to the back stack.
            !isCurrentFragmentHome() -> {
                navigateToHomeScreen()
            }

            else -> {
                // Disables this callback so the next dispatch reaches the default handler, which
                // normally finishes the activity. The callback stays disabled afterwards.
                isEnabled = false
                this@MainActivity.onBackPressed()
            }
        }
    }

    /**
     * A null bundle means a fresh start, so the elvis branch runs navigateToHome; a non-null
     * bundle skips it.
     */
    override fun showStartingDestination(savedInstanceState: Bundle?) {
        savedInstanceState ?: navigateToHome()
    }

    /**
     * Called by the presenter from the subscription check in onResume: without a purchase the
     * bottom banner is shown, and with one it is hidden.
     */
    override fun showHaveNotPurchasedSubscription() {
        Timber.d("showHaveNotPurchasedSubscription")
        advertisingService.showBottomBanner(this, binding.layoutContentMain.adBannerView)
    }

    override fun showHavePurchasedSubscription() {
        Timber.d("showHavePurchasedSubscription")
        advertisingService.hideBottomBanner(binding.layoutContentMain.adBannerView)
    }

    override fun navigateToHome() {
        navigateToHomeScreen()
    }

    /**
     * Handles three independent launch cases from the intent, and more than one can fire at once.
     * Any exception, such as a non-numeric post_id string or a speakerId that is not an Int, is
     * caught and logged, and the remaining steps are skipped.
     */
    override fun showRequiredFragmentIfExists() {
        try {
            if (intent != null) {
                if (intent.extras != null) {
                    // post_id arrives as a string and is parsed, so "42" opens PostActivity with
                    // post_id 42 and local=false.
                    val postId = intent.extras?.get("post_id")

                    if (postId != null) {
                        val postIdStr = intent.extras?.getString("post_id")
                        val post_id: Int? = postIdStr?.toInt()

                        if (post_id != 0) {
                            val singlePostIntent = Intent(
                                this, PostActivity::class.java
                            )
                            singlePostIntent.putExtra("post_id", post_id)
                            singlePostIntent.putExtra("local", false)

                            startActivity(singlePostIntent)
                        }
                    }
                }

                // A data URI, as from a deep link, is handed to PostActivity unparsed as post_link
                // with local=true.
                if (intent.data != null) {
                    val data = intent.dataString
                    val singlePostIntent = Intent(
                        this, PostActivity::class.java
                    )
                    singlePostIntent.putExtra("post_link", data)
                    singlePostIntent.putExtra("local", true)

                    startActivity(singlePostIntent)
                }

                // A speakerId extra must be an Int; for example 7 opens SpeakerProfileFragment
                // with speakerId 7, while 0 or negatives are ignored.
                if (intent.extras != null) {
                    val speakerId = intent.extras?.get("speakerId")

                    if (speakerId != null && ((speakerId as Int) > 0)) {
                        val fragment = SpeakerProfileFragment()
                        val bundle = Bundle()
                        bundle.putInt("speakerId", speakerId)
                        fragment.arguments = bundle

                        navigateToDestination(fragment, "tag_speakers")
                    }
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Schedules a daily search-data refresh that waits 5 seconds before its first run and only
     * runs while a network is connected.
     */
    override fun startSearchDataWorker() {
        val netCon = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request =
            PeriodicWorkRequest.Builder(UpdateSearchWorker::class.java, 1, TimeUnit.DAYS)
                .setInitialDelay(5, TimeUnit.SECONDS).setConstraints(netCon).build()
        // KEEP leaves an existing "UPDATE_SEARCH_DATA" schedule untouched, so calling this on
        // every launch does not reset its timing.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "UPDATE_SEARCH_DATA", ExistingPeriodicWorkPolicy.KEEP, request
        )
    }

    /**
     * A one-off run with no network constraint and no unique name, so each call enqueues another
     * run.
     */
    override fun startSearchDataWorkerImmediately() {
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(UpdateSearchWorker::class.java))
    }

    /**
     * The toolbar shows no title text; a separate toolbar title view stands in for it.
     */
    private fun initToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            binding.root,
            binding.layoutToolbar.toolbar,
            R.string.material_drawer_open,
            R.string.material_drawer_close
        )
        // The built-in hamburger animation is off so the icon can be swapped between menu and back
        // by hand; clicks then go to setToolbarNavigationClickListener instead of toggling the
        // drawer.
        actionBarDrawerToggle.isDrawerIndicatorEnabled = false
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu)
        actionBarDrawerToggle.setToolbarNavigationClickListener {
            onToolbarIconClicked()
        }

        // On home, a title tap is forwarded to the list fragment; anywhere else it returns to
        // home.
        binding.layoutToolbar.toolbarTitle.setDebounceOnClickListener {
            if (isCurrentFragmentHome()) {
                (getCurrentFragment() as? ListPostsFragment)?.onToolbarTitleClicked()
            } else {
                navigateToHomeScreen()
            }
        }
    }


    /**
     * Back-button fragments route through onBackPressed, so the same ordered back handling runs;
     * other fragments, or none, open the drawer.
     */
    private fun onToolbarIconClicked() {
        getCurrentFragment()?.let {
            when {
                isWithBackButtonInToolbar(it) -> onBackPressed()
                isWithMenuButtonInToolbar(it) -> binding.root.openDrawer(Gravity.START)
            }
        } ?: binding.root.openDrawer(Gravity.START)
    }

    /**
     * Keeps the toolbar icon in step with the top fragment whenever the back stack changes.
     * Replacements made by navigateToDestination do not trigger it because they are not added to
     * the back stack.
     */
    private fun initBackstackChangeListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            getCurrentFragment()?.let { fragment ->
                val iconRes = getTargetToolbarIcon(fragment)
                actionBarDrawerToggle.setHomeAsUpIndicator(iconRes)
            }
        }
    }

    /**
     * Voice search is off, and submitting on suggestion click is disabled.
     */
    private fun initSearchView() {
        searchView = binding.layoutToolbar.searchView
        binding.layoutToolbar.searchView.apply {
            visibility = View.VISIBLE
            setVoiceSearch(false)
            setEllipsize(true)
            setSubmitOnClick(false)
        }
    }

    /**
     * Builds the whole drawer in a fixed order: server list and URL items, settings, socials, the
     * activities section, the extra section, server single-post items, then login or logout.
     */
    override fun initNavItems(menu: MenuData) {
        val slideMenuItems = arrayListOf<IDrawerItem<*>>()

        // Only list and URL entries go at the top; SINGLE_POST entries are added further down
        // under the info title, and other content types are left out.
        menu.items
            .filter { it.type == ContentType.LIST_POSTS || it.type == ContentType.LIST_TAXONOMIES || it.type == ContentType.URL }
            .let { list -> slideMenuItems.initNavContent(list) }

        // The settings group expands in place; its sub-items dispatch on their negative
        // identifiers like top-level fixed items.
        CustomExpandableItem(binding.slider.adapter).apply {
            iconRes = R.drawable.ic_settings
            nameText = this@MainActivity.getString(R.string.menu_settings)
            identifier = NAV_ITEM_SETTINGS
            isSelectable = true

            val settingsSubItems = mutableListOf<ISubItem<*>>()

            settingsSubItems.add(nightModeMenuItem)

            with(CustomPrimaryItem()) {
                nameText = this@MainActivity.getString(R.string.subscriptions_title)
                identifier = NAV_ITEM_SUBSCRIPTIONS
                iconUrl = ""
                settingsSubItems.add(this)
            }

            with(CustomPrimaryItem()) {
                nameText = this@MainActivity.getString(R.string.change_nickname_title)
                identifier = NAV_ITEM_CHANGE_NICKNAME
                iconUrl = ""
                settingsSubItems.add(this)
            }

            with(CustomPrimaryItem()) {
                nameText = this@MainActivity.getString(R.string.change_password_title)
                identifier = NAV_ITEM_CHANGE_PASSWORD
                iconUrl = ""
                settingsSubItems.add(this)
            }

            with(CustomPrimaryItem()) {
                nameText = this@MainActivity.getString(R.string.delete_account_title)
                identifier = NAV_ITEM_DELETE_ACCOUNT
                iconUrl = ""
                settingsSubItems.add(this)
            }

            subItems = settingsSubItems
            slideMenuItems.add(this)
        }

        // Decorative rows get random identifiers, which only need to stay distinct from the other
        // items for stable ids.
        SocialsMenuItem().apply {
            divider = false
            nameRes = R.string.menu_title_follow_us
            identifier = Random.nextLong()
        }.let(slideMenuItems::add)

        CustomTitleItem().apply {
            nameRes = R.string.menu_title_your_activities
            identifier = Random.nextLong()
        }.let(slideMenuItems::add)

        CustomPrimaryItem().apply {
            nameRes = R.string.menu_favorite
            iconRes = R.drawable.ic_favorite
            identifier = NAV_ITEM_FAVORITES
        }.let(slideMenuItems::add)

        CustomPrimaryItem().apply {
            // The starting count comes from the menu data; showPlayListsMediaCount replaces it
            // later as the presenter's state changes.
            descriptionText = "${menu.playListsMediaCount} ${getString(R.string.video_audio_count)}"
            nameRes = R.string.menu_playlists
            iconRes = R.drawable.ic_playlist
            identifier = NAV_ITEM_PLAYLIST
        }.let(slideMenuItems::add)

        CustomTitleItem().apply {
            nameRes = R.string.menu_title_extra
            identifier = Random.nextLong()
        }.let(slideMenuItems::add)

        CustomPrimaryItem().apply {
            nameRes = R.string.menu_remove_ads
            descriptionRes = R.string.menu_notifications_description
            iconRes = R.drawable.ic_remove_ads
            identifier = NAV_ITEM_SUBSCRIPTION
        }.let(slideMenuItems::add)

        slideMenuItems.add(pushNotificationsMenuItem)

        CustomPrimaryItem().apply {
            nameRes = R.string.menu_feedback
            iconRes = R.drawable.ic_feedback
            identifier = NAV_ITEM_FEEDBACK
        }.let(slideMenuItems::add)

        CustomTitleItem().apply {
            nameRes = R.string.menu_title_info
            identifier = Random.nextLong()
        }.let(slideMenuItems::add)

        menu.items
            .filter { it.type == ContentType.SINGLE_POST }
            .let { list -> slideMenuItems.initNavContent(list) }

        // The label depends only on the stored token, while both items share NAV_ITEM_AUTHORIZE,
        // so handleAuthorize decides what the click does.
        if (appData.authorizationToken.isEmpty()) {
            CustomPrimaryItem().apply {
                iconRes = R.drawable.ic_login
                nameRes = R.string.menu_login
                identifier = NAV_ITEM_AUTHORIZE
            }.let(slideMenuItems::add)
        } else {
            CustomPrimaryItem().apply {
                iconRes = R.drawable.ic_logout
                nameRes = R.string.menu_logout
                identifier = NAV_ITEM_AUTHORIZE
            }.let(slideMenuItems::add)
        }

        binding.slider.apply {
            // Stable ids make the adapter match rows by identifier, which is how updateItem later
            // finds the playlist row.
            hasStableIds = true
            itemAdapter.add(slideMenuItems)

            // Non-negative, non-expandable items are server entries: their tag holds the server
            // id, which goes to the presenter. For example, id "abc" has hashCode 96354, so
            // identifier 96354 routes to navigateTo("abc"). Negative identifiers dispatch to local
            // screens, and expandable items just toggle. Returning false leaves the drawer's own
            // click handling in place.
            onDrawerItemClickListener = { view, drawerItem, _ ->
                view?.let { it.isSelected = true }

                if (drawerItem.identifier >= 0 && !isDrawerItemExpandable(drawerItem)) {
                    navigateTo(drawerItem.tag.toString())
                } else {
                    when (drawerItem.identifier) {
                        NAV_ITEM_SEARCH -> showSearch()
                        NAV_ITEM_PLAYLIST -> showPlaylists()
                        NAV_ITEM_FAVORITES -> showFavorites()
                        NAV_ITEM_SUBSCRIPTION -> showSubscription()
                        NAV_ITEM_SUBSCRIPTIONS -> showSubscription()
                        NAV_ITEM_CHANGE_NICKNAME -> showChangeNickname()
                        NAV_ITEM_CHANGE_PASSWORD -> showChangePassword()
                        NAV_ITEM_FEEDBACK -> showFeedback()
                        NAV_ITEM_AUTHORIZE -> handleAuthorize()
                        NAV_ITEM_PUSH -> pushNotificationsMenuItem.switch()
                        NAV_ITEM_NIGHT_MODE -> nightModeMenuItem.switch()
                        NAV_ITEM_DELETE_ACCOUNT -> showDeleteAccount()
                    }
                }

                false
            }
        }
    }

    // keeps the playlists item's media count in sync with the presenter state
    private fun initPostsSizeInPlaylistsObserver() {
        // The observer is launched in lifecycleScope, so collection ends with the activity's
        // lifecycle.
        lifecycleScope.observe(presenter.getPostsSizeInPlaylistsState()) { size ->
            showPlayListsMediaCount(size)
        }
    }

    override fun showPlayListsMediaCount(playListsMediaCount: Int) {
        // Builds a fresh item with the playlist identifier; updateItem swaps it for the existing
        // row with that identifier, so the text becomes e.g. "3 " followed by the count label.
        CustomPrimaryItem().apply {
            descriptionText = "$playListsMediaCount ${getString(R.string.video_audio_count)}"
            nameRes = R.string.menu_playlists
            iconRes = R.drawable.ic_playlist
            identifier = NAV_ITEM_PLAYLIST
        }.run(binding.slider::updateItem)
    }

    /**
     * Recursively maps server nav items to drawer items: leaves become primary items, and anything
     * with children becomes an expandable group.
     */
    private fun MutableList<IDrawerItem<*>>.initNavContent(
        items: List<NavItem>
    ) {
        items.forEach { item ->
            when (item.childCount) {
                0 -> generateCustomPrimaryItem(item)
                else -> generateCustomExpandableItem(item)
            }.let(this::add)
        }
    }

    private fun generateCustomPrimaryItem(item: NavItem): CustomPrimaryItem {
        return CustomPrimaryItem().apply {
            nameText = item.name.toSpanned()
            tag = item.id
            // The id is widened to Long before taking the absolute value, so even Int.MIN_VALUE
            // gives 2147483648 instead of staying negative.
            identifier = item.id.hashCode().toLong().absoluteValue

            // Only a non-empty URL replaces the item's default icon; the expandable and secondary
            // builders set an empty string instead.
            item.iconUrl.takeIf { !it.isNullOrEmpty() }
                ?.let { iconUrl = it }
        }
    }

    /**
     * Nested children become secondary items, or further expandable groups when they have their
     * own children, to any depth.
     */
    private fun generateCustomExpandableItem(item: NavItem): CustomExpandableItem =
        CustomExpandableItem(binding.slider.adapter).apply {
            nameText = item.name.toSpanned()
            tag = item.id
            identifier = item.id.hashCode().toLong().absoluteValue
            isSelectable = true
            iconUrl = item.iconUrl ?: ""
            // A non-zero childCount is taken to mean children is non-null; a null list throws
            // here.
            subItems = item.children!!.map {
                when (it.childCount) {
                    0 -> generateCustomSecondaryItem(it)
                    else -> generateCustomExpandableItem(it)
                }
            }.toMutableList()
        }

    private fun generateCustomSecondaryItem(item: NavItem) = CustomSecondaryItem().apply {
        nameText = item.name.toSpanned()
        tag = item.id
        identifier = item.id.hashCode().toLong().absoluteValue
        iconUrl = item.iconUrl ?: ""
    }

    /**
     * A non-empty subItems list marks a group whose click only toggles it open or closed.
     */
    private fun isDrawerItemExpandable(drawerItem: IDrawerItem<*>): Boolean {
        return drawerItem.subItems.isNotEmpty()
    }

    override fun openBrowser(url: String) {
        openTab(this, url)
    }

    override fun getCurrentActivity(): Activity = this

    /**
     * With both token and role empty the user goes to AuthorizeActivity; otherwise the stored
     * credentials are cleared and the app restarts through SplashActivity. With an empty token but
     * a stored role, the login item takes this logout path. Either branch finishes this activity.
     */
    private fun handleAuthorize() {
        if (appData.authorizationToken.isEmpty() && appData.authorizationRole.isEmpty()) {
            startActivity(Intent(this, AuthorizeActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up)
            finish()
        } else {
            appData.apply {
                saveRefreshToken("")
                saveAuthorizationToken("")
                saveAuthorizationRole("")
            }

            startActivity(Intent(this, SplashActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up)
            finish()
        }
    }

    /**
     * Any existing custom-content fragment is removed before the new one is added under the same
     * tag.
     */
    private fun showCustomContent(title: String, url: String) {
        supportFragmentManager.findFragmentByTag("tag_custom_content")?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        val fragment = CustomContentFragment()
        val bundle = Bundle()
        bundle.putString("customContentTitle", title)
        bundle.putString("customContentUrl", url)
        fragment.arguments = bundle
        navigateToDestination(fragment, "tag_custom_content")
    }

    private fun showSearch() = navigateToDestination(SearchFragment(), "tag_search")

    /**
     * Guests are sent to the authorize screen instead. An existing playlist fragment found by tag
     * is put back rather than a new one being built.
     */
    private fun showPlaylists() {
        if (userRoleHelper.openAuthorizeScreenIfGuest()) return
        showImgTitle()
        supportFragmentManager.findFragmentByTag(PlayListFragment.TAG)?.let { playlistsFragment ->
            navigateToDestination(playlistsFragment, PlayListFragment.TAG)
        } ?: navigateToDestination(PlayListFragment(), PlayListFragment.TAG)
    }

    private fun showFavorites() {
        if (userRoleHelper.openAuthorizeScreenIfGuest()) return
        showImgTitle()
        supportFragmentManager.findFragmentByTag("tag_favorite")?.let { favoriteFragment ->
            navigateToDestination(favoriteFragment, "tag_favorite")
        } ?: navigateToDestination(FavoriteFragment.newInstance(), "tag_favorite")
    }

    fun showSubscription() {
        if (userRoleHelper.openAuthorizeScreenIfGuest()) return
        navigateToDestination(SubscriptionsFragment(), "SubscriptionsFragment")
    }

    private fun showChangeNickname() {
        if (userRoleHelper.openAuthorizeScreenIfGuest()) return
        // Account screens come from the Koin scope rather than being constructed here.
        navigateToDestination(getKoinScope().get<ChangeNicknameFragment>(), "ChangeNicknameFragment")
    }

    private fun showChangePassword() {
        if (userRoleHelper.openAuthorizeScreenIfGuest()) return
        navigateToDestination(getKoinScope().get<ChangePasswordFragment>(), "ChangePasswordFragment")
    }

    private fun showDeleteAccount() {
        if (userRoleHelper.openAuthorizeScreenIfGuest()) return
        navigateToDestination(getKoinScope().get<DeleteAccountFragment>(), "DeleteAccountFragment_TAG")
    }

    /**
     * Drops any existing feedback fragment first, then adds a new one with an empty arguments
     * bundle.
     */
    private fun showFeedback() {
        supportFragmentManager.findFragmentByTag("tag_feedback")?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(it).commit()
        }
        val fragment = FeedbackFragment()
        val bundle = Bundle()
        fragment.arguments = bundle

        navigateToDestination(fragment, "tag_feedback")
    }

    override fun showImgTitle() {
        binding.layoutToolbar.toolbarTitle.visibility = View.VISIBLE
    }

    /**
     * Replaces the single container's content without adding to the back stack. The commit is
     * asynchronous, so getCurrentFragment reflects the change only after it executes.
     */
    fun navigateToDestination(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commit()
    }

    override fun navigateTo(tag: String) {
        presenter.navigateTo(tag)
    }

    /**
     * Glide attaches its own headless SupportRequestManagerFragment, which is skipped so the last
     * real screen counts as current.
     */
    internal fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.fragments.lastOrNull { it !is SupportRequestManagerFragment }
    }

    private fun getTargetToolbarIcon(fragment: Fragment): Int {
        return if (isWithBackButtonInToolbar(fragment)) {
            R.drawable.ic_back
        } else {
            R.drawable.ic_menu
        }
    }

    /**
     * These are the only screens that get a back arrow and are popped on back; every other screen
     * shows the menu icon.
     */
    internal fun isWithBackButtonInToolbar(fragment: Fragment): Boolean {
        return fragment is SpecifyPlayListFragment ||
                fragment is NoAdsSubscriptionFragment ||
                fragment is PurchaseMessageFragment ||
                fragment is CancelSubscriptionFragment ||
                fragment is DonateFragment
    }

    private fun isWithMenuButtonInToolbar(fragment: Fragment): Boolean {
        return !isWithBackButtonInToolbar(fragment)
    }

    /**
     * True only when the top fragment carries the tag set by navigateToHomeScreen.
     */
    internal fun isCurrentFragmentHome(): Boolean {
        return getCurrentFragment()?.let { it.tag == "tag_home" } ?: false
    }

    /**
     * The home screen is a ListPostsFragment flagged with IS_HOME; it always gets a fresh instance
     * under "tag_home".
     */
    internal fun navigateToHomeScreen() {
        ListPostsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_HOME", true)
            }
        }.let { listPostsFragment ->
            navigateToDestination(listPostsFragment, "tag_home")
        }
    }

    /**
     * Every post-list destination shares the "tag_news" tag; taxonomy and taxonomyId may be null
     * for an unfiltered list.
     */
    override fun navigateToListPosts(
        postType: String,
        taxonomy: String?,
        taxonomyId: String?
    ) {
        val fragment = ListPostsFragment()
        val bundle = Bundle()
        bundle.putString(KEY_POST_TYPE, postType)
        bundle.putString(KEY_POST_TAXONOMY, taxonomy)
        bundle.putString(KEY_POST_TAXONOMY_ID, taxonomyId)
        fragment.arguments = bundle

        navigateToDestination(fragment, "tag_news")
    }

    override fun navigateToListTaxonomies(taxonomy: String?, title: String?) {
        val fragment = ListTaxonomiesFragment()
        val bundle = Bundle()
        bundle.putString(KEY_TAXONOMY, taxonomy)
        bundle.putString("KEY_TITLE", title)
        fragment.arguments = bundle

        navigateToDestination(fragment, "tag_taxonomies")
    }

    /**
     * Does nothing unless both type and id are non-empty.
     */
    override fun navigateToSinglePost(postType: String?, postId: String?, postInfo: Boolean) {
        if (!postType.isNullOrEmpty() && !postId.isNullOrEmpty()) {
            val intent = Intent(this, PostActivity::class.java)
            // postId must be numeric, since toInt throws otherwise.
            intent.putExtra("post_id", postId.toInt())
            intent.putExtra("post_type", postType)
            intent.putExtra("local", false)
            intent.putExtra("post_info", postInfo)
            startActivity(intent)
        }
    }

    /**
     * Forwarded so the drawer toggle can adjust its state to the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        actionBarDrawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Syncing after restore makes the toggle match whether the drawer is open.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        actionBarDrawerToggle.syncState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The slider's open sections and selection are stored in the bundle before super saves it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        var _outState: Bundle = outState
        _outState = binding.slider.saveInstanceState(_outState)
        super.onSaveInstanceState(_outState)
    }

    /**
     * Once a flexible update has downloaded, it is installed right away.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager?.completeUpdate()
        }
    }

    /**
     * Runs only when push is enabled and the token has not yet reached the server. Google Play
     * services take priority over Huawei services, and with neither available nothing is
     * registered.
     */
    private fun initPushNotifications() {
        if (appData.pushNotificationsEnabled && !appData.sentTokenToServer) {
            // Notification channels exist from Android O on, so older versions skip creating one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = getString(R.string.default_notification_channel_id)
                val channelName = getString(R.string.default_notification_channel_name)

                val notificationManager =
                    getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(
                    NotificationChannel(
                        channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }

            if (MainServicesUtils.checkGooglePlayServices(this)) {
                // Start IntentService to register this app instance for push notifications
                val intent = Intent(this, FirebaseRegistrationIntentService::class.java)
                FirebaseRegistrationIntentService.enqueueWork(this, intent)
            } else if (MainServicesUtils.checkHuaweiMobileServices(this)) {
                val intent = Intent(this, HMSRegistrationIntentService::class.java)
                HMSRegistrationIntentService.enqueueWork(this, intent)
            }
        }
    }

    /**
     * The choice is stored first so the next launch reads it, then applied app-wide; AppCompat
     * recreates started activities to switch themes.
     */
    private fun handleNightMode(isNightMode: Boolean) {
        appData.setIsDarkThemeForce(isNightMode)
        AppCompatDelegate.setDefaultNightMode(if (isNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Same service choice as initPushNotifications, with an action asking the service to refresh
     * the token.
     */
    private fun sendPushToken() {
        if (MainServicesUtils.checkGooglePlayServices(this)) {
            // Start IntentService to register this app instance for push notifications
            val intent = Intent(this, FirebaseRegistrationIntentService::class.java)
            intent.action = "ACTION_REFRESH_TOKEN"
            FirebaseRegistrationIntentService.enqueueWork(this, intent)
        } else if (MainServicesUtils.checkHuaweiMobileServices(this)) {
            val intent = Intent(this, HMSRegistrationIntentService::class.java)
            intent.action = "ACTION_REFRESH_TOKEN"
            HMSRegistrationIntentService.enqueueWork(this, intent)
        }
    }

    /**
     * Mirrors sendPushToken with the delete action, and logs when no push provider is present.
     */
    private fun deletePushToken() {
        if (MainServicesUtils.checkGooglePlayServices(this)) {
            // Start IntentService to delete the push token
            val intent = Intent(this, FirebaseRegistrationIntentService::class.java)
            intent.action = "ACTION_DELETE_TOKEN"
            FirebaseRegistrationIntentService.enqueueWork(this, intent)
        } else if (MainServicesUtils.checkHuaweiMobileServices(this)) {
            // Start IntentService to delete the push token
            val intent = Intent(this, HMSRegistrationIntentService::class.java)
            intent.action = "ACTION_DELETE_TOKEN"
            HMSRegistrationIntentService.enqueueWork(this, intent)
        } else {
            Timber.e("There is no any push notification services available")
        }
    }

    /**
     * Tied to the push switch item: turning it on refreshes the token and turning it off deletes
     * it.
     */
    private val onPushNotificationChangeListener = object : OnCheckedChangeListener {
        override fun onCheckedChanged(
            drawerItem: IDrawerItem<*>,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            if (isChecked) {
                sendPushToken()
            } else {
                deletePushToken()
            }
        }
    }

    /**
     * Tied to the night-mode switch item; each toggle stores and applies the theme at once.
     */
    private val onNightModeChangeListener = object : OnCheckedChangeListener {
        override fun onCheckedChanged(
            drawerItem: IDrawerItem<*>,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            handleNightMode(isChecked)
        }
    }

    /**
     * Results with request code 65 are also handed to the last attached fragment, which may be
     * Glide's headless fragment, since the list is not filtered here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 65) {
            supportFragmentManager.fragments.last().onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The subscription is checked on every resume, so the banner updates after a purchase made on
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        presenter.havePurchasedSubscription()
    }

    /**
     * Detaching the view stops the presenter from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.dropView()

    }

}
