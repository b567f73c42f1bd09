/*
 * Checks the splash's routing and the main screen's navigation drawer against SiteServer, under
 * Robolectric, tapping drawer rows as a user would. startMain goes from the splash to
 * AuthorizeActivity to MainActivity by consuming each started intent in turn, then waits for
 * drawer items. tap opens the drawer, scrolls the slider's RecyclerView to the named row and
 * clicks its view holder. Some tests point BASE_URL_PROPERTY at a second server, or at an address
 * nothing serves. After each test, stop() stops that extra server and puts the property back to
 * the class server.
 */
package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import net.torvomex.app.data.AppData
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The splash's failing starts and the drawer of the main screen, reached from the launcher as a guest or a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DrawerTest {

    companion object {
        /**
         * Starts once per class, and its URL goes into the property in the same step, so the app's
         * requests reach it.
         */
        private val server = SiteServer().start().also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
    }

    private val appData get() = GlobalContext.get().get<AppData>()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Holds a server that a single test starts. stop() stops it after the test; if no test started
     * one it stays null and stop() skips it.
     */
    private var extra: SiteServer? = null

    @After
    fun stop() {
        extra?.stop()
        // Restores the class server's URL, so the next test is not left pointing at a stopped or
        // extra server.
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
        ScreenTestSupport.resetApp()
    }

    private fun nextScreen(): Intent {
        var next: Intent? = null
        awaitUntil("the next screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /**
     * Reads the activity's own queue of started intents. Intents that the main screen starts
     * itself, such as a post or a link, are found there.
     */
    private fun Activity.nextOf(): Intent {
        var next: Intent? = null
        awaitUntil("the next screen") { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** From the launcher to the main screen, through sign-in as a guest or with the seeded editor's account. */
    private fun startMain(asGuest: Boolean = true): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = Robolectric.buildActivity(AuthorizeActivity::class.java, nextScreen()).setup().get()
        // Moving the clock a second on lets the first click get past the debounce window.
        looper.idleFor(Duration.ofSeconds(1))
        // A guest continues without an account. Otherwise the seeded editor's credentials are
        // typed and submitted.
        if (asGuest) login.findViewById<View>(R.id.btnResumeAnonymous).performClick() else {
            login.findViewById<TextView>(R.id.tietEmail).text = "editor@torvomex.net"
            login.findViewById<TextView>(R.id.tietPassword).text = "Editor-2024"
            login.findViewById<View>(R.id.btnLogIn).performClick()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup().get()
        // The drawer fills only once the menu is loaded, so startMain returns a screen whose
        // drawer can be tapped.
        awaitUntil("the drawer") { main.drawerNames().isNotEmpty() }
        return main
    }

    private fun MainActivity.slider() = findViewById<MaterialDrawerSliderView>(R.id.slider)

    private fun MainActivity.drawerNames() =
        slider().itemAdapter.adapterItems.map { (it as? Nameable)?.name?.getText(this) }

    /** Opens the drawer and taps the entry of that name, as a user does. */
    private fun MainActivity.tap(entry: String) {
        // Opening without animation (false) makes the rows available without drawn frames.
        findViewById<DrawerLayout>(R.id.root).openDrawer(GravityCompat.START, false)
        looper.idleFor(Duration.ofSeconds(1))
        val position = drawerNames().indexOf(entry)
        // If the entry is missing, the failure message shows every name found.
        check(position >= 0) { "no $entry in ${drawerNames()}" }
        val list = slider().recyclerView
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. Scrolling
        // and then moving the clock on makes the row bound before the click.
        list.scrollToPosition(position)
        looper.idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        looper.idle()
    }

    /**
     * Tests tell screens apart by this fragment's tag or type.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun theDrawerIsBuiltFromTheServersMenu() {
        val names = startMain().drawerNames()
        // List and link items of the server's menu on top, its single post under the info title.
        assertEquals(listOf("Home", "All posts", "Categories", "Speakers", "About the site", "Settings"), names.take(6))
        assertEquals(listOf("Info", "Weekly podcast", "Log in"), names.takeLast(3))
    }

    @Test
    fun contentItemsOpenTheListOfPostsAndTheListOfTaxonomies() {
        val main = startMain()
        main.tap("All posts")
        // tag_news is the tag the list of posts gets in the container.
        awaitUntil("the list of posts") { main.screen()?.tag == "tag_news" }
        val posts = main.screen() as ListPostsFragment
        assertEquals("post", posts.requireArguments().getString(MainActivity.KEY_POST_TYPE))
        awaitUntil("the posts") { posts.getData().isNotEmpty() }

        main.tap("Speakers")
        awaitUntil("the list of taxonomies") { main.screen() is ListTaxonomiesFragment }
        // A taxonomy entry passes its taxonomy name in the fragment's arguments.
        assertEquals("speaker", main.screen()!!.requireArguments().getString(MainActivity.KEY_TAXONOMY))
    }

    @Test
    fun aGuestIsSentToSignInFromPlaylists() {
        val main = startMain()
        main.tap("Playlists")
        // Playlists needs an account: a guest gets the sign-in screen while the home fragment
        // stays in the container.
        assertEquals(AuthorizeActivity::class.java.name, nextScreen().component?.className)
        assertEquals("tag_home", main.screen()?.tag)
    }

    @Test
    fun logoutClearsTheTokensAndRoleAndRestartsAtTheSplash() {
        val main = startMain(asGuest = false)
        assertTrue(appData.authorizationToken.isNotEmpty() && appData.authorizationRole.isNotEmpty())
        main.tap("Log out")
        assertEquals(SplashActivity::class.java.name, nextScreen().component?.className)
        // All three values are cleared to empty strings.
        assertEquals(listOf("", "", ""), listOf(appData.authorizationToken, appData.refreshToken, appData.authorizationRole))
        assertTrue(main.isFinishing)
    }

    @Test
    fun aRefreshTokenTheServerRefusesSendsTheStartToSignIn() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The first splash only brings the application up. Its intent is consumed here, so the
        // next nextScreen reads the second splash's choice.
        nextScreen() // the application is up
        // The server does not recognise this refresh token, so the renewal fails even though a
        // role is saved.
        appData.saveRefreshToken("unknown-refresh-token")
        appData.saveAuthorizationRole("subscriber")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(AuthorizeActivity::class.java.name, nextScreen().component?.className)
    }

    @Test
    fun withTheServerDownTheSplashOffersRetryAndGoesOnOnceItIsUp() {
        val probe = SiteServer().start()
        // The port is taken from the end of the base URL: for ".../:40123/", substringAfterLast
        // gives "40123/" and trimEnd gives 40123. The stopped probe leaves a URL that nothing
        // answers.
        val port = probe.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        val url = probe.baseUrl
        probe.stop()
        System.setProperty(BASE_URL_PROPERTY, url)
        // A first start: no menu saved from an earlier run.
        GlobalContext.get().get<net.torvomex.io_database.sources.menu.IMenuLocalDataSource>().cleanMenu()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val decor = splash.window.decorView
        // The wait is for the snackbar's action button, which uses the Material library's id.
        awaitUntil("the error") { decor.findViewById<View?>(com.google.android.material.R.id.snackbar_action) != null }
        assertEquals(splash.getString(R.string.error_common_button_retry),
            decor.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
        // Nothing is started while the error is shown.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // A server now listens on the same port, so the retry reaches the address the app already
        // holds.
        extra = SiteServer().start(port)
        // An anonymous role is saved before the retry, and with it the retry opens MainActivity.
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
        decor.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen().component?.className)
    }

    @Test
    fun aMenuRefreshThatFailsLeavesTheStoredMenuForTheNextStart() {
        // The menu is loaded from a separate server so that stopping it leaves the class server
        // running.
        extra = SiteServer().start()
        System.setProperty(BASE_URL_PROPERTY, extra!!.baseUrl)
        startMain()
        extra!!.stop()
        // Three hours after the last update the next main screen refreshes the menu: the request fails.
        appData.saveLastUpdateMenuTime(0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The saved update time changes once the refresh has run, even though its request fails.
        awaitUntil("the refresh") { appData.lastUpdateMenuTime != 0L }
        ScreenTestSupport.aMomentLater()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A later main screen still fills its drawer from the stored menu.
        awaitUntil("the stored menu") { main.drawerNames().isNotEmpty() }
    }

    @Test
    fun theSinglePostItemOpensThePost() {
        val main = startMain()
        main.tap("Weekly podcast")
        val post = main.nextOf()
        assertEquals(PostActivity::class.java.name, post.component?.className)
        // The post item passes its id in the post_id extra; the 0 default shows when the extra is
        // missing.
        assertEquals(108, post.getIntExtra("post_id", 0))
    }

    @Test
    fun theUrlItemOpensTheLinkInACustomTab() {
        val main = startMain()
        main.tap("About the site")
        val tab = main.nextOf()
        // The link item starts an ACTION_VIEW intent carrying the item's URL.
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(Uri.parse("https://torvomex.net/about"), tab.data)
    }

    @Test
    fun homeBringsTheHomeFeedBack() {
        val main = startMain()
        main.tap("All posts")
        awaitUntil("the list of posts") { main.screen()?.tag == "tag_news" }
        // Home brings the home feed back into the container in place of the list of posts.
        main.tap("Home")
        awaitUntil("the home feed") { main.screen()?.tag == "tag_home" }
    }

    @Test
    fun backFromAnotherScreenReturnsHomeAndLeavesFromHome() {
        val main = startMain()
        main.tap("All posts")
        awaitUntil("the list of posts") { main.screen()?.tag == "tag_news" }
        // The drawer's closing slide needs drawn frames, which the host doesn't draw: it ends here.
        main.findViewById<DrawerLayout>(R.id.root).closeDrawer(GravityCompat.START, false)

        // The first back from another screen only brings the home feed back and leaves the
        // activity running.
        main.onBackPressedDispatcher.onBackPressed()
        awaitUntil("the home feed") { main.screen()?.tag == "tag_home" }
        assertFalse(main.isFinishing)
        // Back pressed on the home feed finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
