package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import android.content.Intent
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
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The drawer of the main screen, reached from the launcher as a guest or a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DrawerTest {

    companion object {
        private val server = SiteServer().start().also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
    }

    private val appData get() = GlobalContext.get().get<AppData>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun stop() {
        ScreenTestSupport.resetApp()
    }

    private fun nextScreen(): Intent {
        var next: Intent? = null
        awaitUntil("the next screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** From the launcher to the main screen, through sign-in as a guest or with the seeded editor's account. */
    private fun startMain(asGuest: Boolean = true): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = Robolectric.buildActivity(AuthorizeActivity::class.java, nextScreen()).setup().get()
        looper.idleFor(Duration.ofSeconds(1))
        if (asGuest) login.findViewById<View>(R.id.btnResumeAnonymous).performClick() else {
            login.findViewById<TextView>(R.id.tietEmail).text = "editor@torvomex.net"
            login.findViewById<TextView>(R.id.tietPassword).text = "Editor-2024"
            login.findViewById<View>(R.id.btnLogIn).performClick()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup().get()
        awaitUntil("the drawer") { main.drawerNames().isNotEmpty() }
        return main
    }

    private fun MainActivity.slider() = findViewById<MaterialDrawerSliderView>(R.id.slider)

    private fun MainActivity.drawerNames() =
        slider().itemAdapter.adapterItems.map { (it as? Nameable)?.name?.getText(this) }

    /** Opens the drawer and taps the entry of that name, as a user does. */
    private fun MainActivity.tap(entry: String) {
        findViewById<DrawerLayout>(R.id.root).openDrawer(GravityCompat.START, false)
        val position = drawerNames().indexOf(entry)
        val list = slider().recyclerView
        list.scrollToPosition(position)
        looper.idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        looper.idle()
    }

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
        awaitUntil("the list of posts") { main.screen()?.tag == "tag_news" }
        val posts = main.screen() as ListPostsFragment
        assertEquals("post", posts.requireArguments().getString(MainActivity.KEY_POST_TYPE))
        awaitUntil("the posts") { posts.getData().isNotEmpty() }

        main.tap("Speakers")
        awaitUntil("the list of taxonomies") { main.screen() is ListTaxonomiesFragment }
        assertEquals("speaker", main.screen()!!.requireArguments().getString(MainActivity.KEY_TAXONOMY))
    }

    @Test
    fun aGuestIsSentToSignInFromPlaylists() {
        val main = startMain()
        main.tap("Playlists")
        assertEquals(AuthorizeActivity::class.java.name, nextScreen().component?.className)
        assertEquals("tag_home", main.screen()?.tag)
    }

    @Test
    fun logoutClearsTheTokensAndRoleAndRestartsAtTheSplash() {
        val main = startMain(asGuest = false)
        assertTrue(appData.authorizationToken.isNotEmpty() && appData.authorizationRole.isNotEmpty())
        main.tap("Log out")
        assertEquals(SplashActivity::class.java.name, nextScreen().component?.className)
        assertEquals(listOf("", "", ""), listOf(appData.authorizationToken, appData.refreshToken, appData.authorizationRole))
        assertTrue(main.isFinishing)
    }
}
