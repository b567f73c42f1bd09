/*
 * Drives MainActivity and PostActivity under Robolectric against a fresh SiteServer for each test.
 * The port and the proxy settings are fixed once by useServer, before any application exists. Each
 * test acts either as a guest or as a user signed in through the app's own use case. It then taps
 * through the UI and checks the server's store, the shadowed started activities, the dialogs, the
 * download requests and the ad listener. Teardown clears the fetched Remote Config values and
 * stops the server. It also resets the app's process-wide state, so the next test's application
 * starts clean.
 */
package net.torvomex.app.ui

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appodeal.ads.Appodeal
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.ui.custom_content.CustomContentFragment
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.list_posts.utils.AppodealWrapperAdapter
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.post.WebFragment
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.server.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/**
 * The home feed's post menu, its rating and changelog dialogs and native ads, and the web page a
 * post link falls back to, against the site's server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FeedExtrasTest {

    companion object {
        /**
         * This must run before Robolectric creates BaseApplication, because the app reads the
         * server address from the system properties.
         */
        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() = ScreenTestSupport.useServer()
    }

    /**
     * Each test gets a new server and store on the same port, so data seeded by one test does not
     * reach the next.
     */
    @Before
    fun start() = ScreenTestSupport.startServer()

    @After
    fun stop() {
        // The changelog test puts version values in here; clearing and re-activating keeps them
        // from reaching the next test's feed.
        FirebaseRemoteConfig.FETCHED_VALUES.clear()
        FirebaseRemoteConfig.getInstance().activate()
        ScreenTestSupport.tearDown()
    }

    /**
     * Looked up on each use, because every test's application starts a new Koin context after
     * resetApp stops the previous one.
     */
    private val appData get() = GlobalContext.get().get<AppData>()

    private fun asGuest() = appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)

    /**
     * Null while the home fragment is not yet added.
     */
    private fun MainActivity.feed() = supportFragmentManager.findFragmentByTag("tag_home") as? ListPostsFragment

    /** The main screen once its home feed shows the server's first page (posts 110..106). */
    private fun openMain(intent: Intent = Intent()): MainActivity {
        // setClass overrides whatever component the intent had, so an intent from the splash
        // screen keeps its extras but always opens MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup().get()
        // The wait needs the fragment's view as well as its data, and it matches the first post's
        // id (110) so that a stale or empty list does not count.
        awaitUntil("the feed's first page") { main.feed()?.takeIf { it.view != null }?.getData()?.firstOrNull()?.id == 110 }
        return main
    }

    private fun ListPostsFragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun awaitDialog(fragment: Fragment, tag: String): Dialog {
        var dialog: Dialog? = null
        awaitUntil("dialog $tag") {
            // The dialog fragments are added through the feed fragment's child fragment manager,
            // not the activity's, so they are looked up there.
            dialog = (fragment.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog
            dialog?.isShowing == true
        }
        return dialog!!
    }

    /** Taps the menu button of the post's row and gives the sheet of actions it opens. */
    private fun MainActivity.openPostMenu(postId: Int): Dialog {
        val feed = feed()!!
        val position = feed.getData().indexOfFirst { it.id == postId }
        val list = feed.list()
        // RecyclerView binds only the rows near the visible area, so the row is scrolled to and
        // waited for before it is tapped. An id missing from the data gives position -1, no holder
        // is found, and the wait times out.
        list.scrollToPosition(position)
        awaitUntil("the row of post $postId") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.menu).performClick()
        return awaitDialog(feed, "PostSettingsDialogFragment")
    }

    @Test
    fun aGuestsPostMenuSharesTheLinkAndOffersNoBookmarkOrPlaylist() {
        asGuest()
        val main = openMain()
        val sheet = main.openPostMenu(109) // a text post
        val rows = listOf(R.id.shareLayout, R.id.downloadLayout, R.id.addBookmarkLayout, R.id.playlistLayout, R.id.videoLayout)
        // A guest sees share and download, while bookmark, playlist and video stay hidden; post
        // 109 is a text post.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE), rows.map { sheet.findViewById<View>(it).visibility })

        for (row in listOf(R.id.shareLayout, R.id.copyLinkLayout)) { // "Copy link" as the post screen does it
            (if (row == R.id.shareLayout) sheet else main.openPostMenu(109)).findViewById<View>(row).performClick()
            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND to "https://torvomex.net/?p=109", send.action to send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun aSignedInUserBookmarksAddsToAPlaylistAndDownloadsFromThePostMenu() {
        val userId = ScreenTestSupport.signIn()
        // The playlist and the bookmark of 107 are seeded straight into the server's store before
        // the screen loads, so the menu finds them on its first request.
        server.store.addPlaylist(server.store.users.first { it.id == userId }, "Later")
        server.store.bookmarks[userId] = linkedSetOf(107)
        val main = openMain()

        main.openPostMenu(108).findViewById<View>(R.id.addBookmarkLayout).performClick()
        awaitUntil("the bookmark") { server.store.bookmarks[userId].orEmpty().contains(108) }
        awaitUntil("the message") { ScreenTestSupport.isShown(main, R.string.post_added_favorite) }

        val marked = main.openPostMenu(107) // bookmarked before
        // Post 107 was already bookmarked, so its row offers removal, and tapping it leaves only
        // 108 in the set.
        assertEquals(main.getString(R.string.popup_menu_favorite_remove), marked.findViewById<TextView>(R.id.textFavorite).text.toString())
        marked.findViewById<View>(R.id.addBookmarkLayout).performClick()
        awaitUntil("the bookmark removed") { server.store.bookmarks[userId] == setOf(108) }

        main.openPostMenu(108).findViewById<View>(R.id.playlistLayout).performClick()
        val playlists = awaitDialog(main.feed()!!, "playlistsDialog").findViewById<RecyclerView>(R.id.playList)
        // One row, because exactly one playlist was seeded for this user.
        awaitUntil("the user's playlist") { playlists.childCount == 1 }
        playlists.getChildAt(0).performClick()
        awaitUntil("the post in the playlist") { server.store.playlists[userId].orEmpty().single().posts == listOf(108) }

        main.openPostMenu(108).findViewById<View>(R.id.downloadLayout).performClick()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The download goes to DownloadManager as a request for the post's audio file;
        // getRequest(0) is the first one queued in this test.
        assertEquals("https://media.torvomex.net/audio/podcast-108.mp3", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun theRatingDialogWaitsAWeekFromTheFirstStartAndAGoodRatingLeadsToTheStorePage() {
        asGuest()
        openMain()
        // On the first start no rating dialog appears.
        assertNull(ShadowDialog.getLatestDialog())

        // Moving the first-start date back eight days, more than a week, makes the next main
        // screen show the rating dialog.
        appData.saveFirstUserLoginDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        openMain()
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        rating.findViewById<RatingBar>(R.id.rating)!!.rating = 5f
        // Five stars followed by the positive button leads to a second dialog, whose positive
        // button opens the store page for this package.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenTestSupport.aMomentLater()
        val store = ShadowDialog.getLatestDialog() as AlertDialog
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenTestSupport.aMomentLater()
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun theInstalledVersionsReleaseNotesShowOnceInTheFeed() {
        FirebaseRemoteConfig.FETCHED_VALUES.putAll(
            mapOf("android_update_current_version" to "0.1.22", "android_update_changelog" to "Faster feed\\nNew player")
        )
        FirebaseRemoteConfig.getInstance().activate()
        asGuest()
        // The splash screen runs first, and the intent it starts is passed on so the main screen
        // gets whatever extras the splash adds.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        awaitUntil("the main screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        openMain(next!!)
        val changelog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Faster feed\nNew player", changelog.findViewById<TextView>(R.id.txtScrollable)!!.text.toString())

        // Clears the latest dialog so that the null below shows the notes were not shown a second
        // time.
        ShadowDialog.reset()
        openMain()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPostLinkTheAppDoesNotHoldOpensAsAWebPage() {
        // The post screen binds the player service, so a created service has to be ready before
        // the activity starts.
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        val link = "https://torvomex.net/2024/01/a-page-not-in-the-app/"
        val intent = Intent(app, PostActivity::class.java).putExtra("post_link", link).putExtra("local", true)
        val post = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        var web: Fragment? = null
        awaitUntil("the web page") { web = post.supportFragmentManager.findFragmentByTag(WebFragment.TAG); web?.view != null }
        assertEquals(link, shadowOf(web!!.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun theCustomContentPageLoadsItsAddressInItsWebView() {
        asGuest()
        val main = openMain()
        // The arguments MainActivity.showCustomContent hands it (nothing in the code calls that yet).
        val page = CustomContentFragment().apply {
            arguments = bundleOf(CustomContentFragment.EXTRA_TITLE to "About", CustomContentFragment.EXTRA_URL to "https://torvomex.net/about")
        }
        // commitNow attaches the fragment synchronously, so its view and WebView exist for the
        // assertion straight away.
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page, CustomContentFragment.TAG).commitNow()
        assertEquals("https://torvomex.net/about", shadowOf(page.requireView().findViewById<WebView>(R.id.customContentWebView)).lastLoadedUrl)
    }

    /**
     * Reads Appodeal's static nativeCallbacks field by reflection; the tests compare it by
     * identity with the feed's adapter.
     */
    private fun nativeAdsListener() = Appodeal::class.java.getDeclaredField("nativeCallbacks").apply { isAccessible = true }.get(null)

    @Test
    fun theFeedWaitsForNativeAdsUnlessTheServerDisablesThem() {
        asGuest()
        val guestFeed = openMain().feed()!!
        val guestAds = guestFeed.list().adapter as AppodealWrapperAdapter
        // The guest feed registers its wrapping adapter as the native-ad listener.
        awaitUntil("the feed listening for native ads") { nativeAdsListener() === guestAds }
        // No ad is filled: the rows are the posts and the loading row.
        assertEquals(guestFeed.getData().size + 1, guestAds.itemCount)

        val userId = ScreenTestSupport.signIn()
        // An active no-ads billing on the server user makes the reopened feed's adapter report
        // hasSubscription.
        server.store.users.first { it.id == userId }.noAds = Billing("no_ads_monthly", "token-1", "running", "4.99", "USD")
        val feed = openMain().feed()!!
        awaitUntil("the server's answer") { (feed.list().adapter as AppodealWrapperAdapter).hasSubscription }
        val refresh = feed.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        awaitUntil("no more ads asked for") { nativeAdsListener() == null }
    }
}
