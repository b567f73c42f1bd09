/*
 * Follows the launcher flow through real activity lifecycles, against a SiteServer that the whole
 * class shares. The splash decides between the sign-in screen and the main screen, and the sign-in
 * screen checks its input before it asks the server. The token and role that sign-in saves in
 * AppData decide where the next start goes. Helpers launch the splash and capture the intent it
 * starts, build a screen from such an intent, fill and submit the login form, and read a shown
 * snackbar. Each test ends with ScreenTestSupport.resetApp().
 */
package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import net.torvomex.app.data.AppData
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The start as Android runs it, against the site's server replacement: splash, sign-in, main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StartAndSignInTest {

    companion object {
        // Started before the application, so the network module reads its address.
        private val server = SiteServer().start().also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
    }

    private val appData get() = GlobalContext.get().get<AppData>()

    @After
    fun stop() {
        ScreenTestSupport.resetApp()
    }

    /** Runs the launcher activity and returns the screen it opens next. */
    private fun launch(intent: Intent = Intent()): Intent {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        var next: Intent? = null
        // nextStartedActivity pops the queue, so the intent is kept in next as the poll reads it;
        // polling allows for the splash handing over after setup returns.
        awaitUntil("the splash to hand over") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun <A : Activity> open(screen: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get()

    /**
     * This gives null when nothing was started since the queue was last read.
     */
    private fun nextScreen(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    private fun Activity.logIn(email: String, password: String) {
        findViewById<TextView>(R.id.tietEmail)!!.text = email
        findViewById<TextView>(R.id.tietPassword)!!.text = password
        // The button takes one click a second (debounced), so the clock moves on before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<View>(R.id.btnLogIn)!!.performClick()
    }

    private fun Activity.snackbar(): String? =
        findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun aNewUserGoesOnAsGuestAndIsThenStartedStraightIntoTheMainScreen() {
        val login = launch()
        // With no role saved yet, the splash sends a new user to sign-in.
        assertEquals(AuthorizeActivity::class.java.name, login.component?.className)
        open(AuthorizeActivity::class.java, login).findViewById<View>(R.id.btnResumeAnonymous)!!.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertEquals(AppData.AUTHORIZATION_ROLE_ANONYMOUS, appData.authorizationRole)

        // The second launch, with the guest role now saved, skips sign-in.
        val main = launch()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The main screen opens on the home feed.
        val home = open(MainActivity::class.java, main)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling runs the pending fragment transaction, after which the container's fragment must
        // carry the tag_home tag.
        assertEquals("tag_home", home.supportFragmentManager.findFragmentById(R.id.fragment_container)?.tag)
    }

    @Test
    fun loginChecksTheFormatThenShowsTheServersRefusalThenSignsIn() {
        val screen = open(AuthorizeActivity::class.java, launch())
        screen.logIn("editor(at)torvomex.net", "Editor-2024")
        // A malformed email fails the local check, and the field shows the email error.
        assertEquals(screen.getString(R.string.feedback_error_email), screen.findViewById<TextInputLayout>(R.id.tilEmail)!!.error)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nextScreen())
        // No screen started and the token still empty show that the bad address signed nobody in.
        assertEquals("", appData.authorizationToken)

        screen.logIn("editor@torvomex.net", "Wrong-2024")
        awaitUntil("the refusal") { screen.snackbar() != null }
        assertEquals("Wrong login or password.", screen.snackbar())
        // After a refused request, the loading overlay must be hidden again.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingLayout)!!.visibility)

        screen.logIn("editor@torvomex.net", "Editor-2024")
        var next: String? = null
        awaitUntil("the main screen") { nextScreen()?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next)
        assertNotEquals("", appData.authorizationToken)
        assertNotEquals("", appData.refreshToken)
    }

    @Test
    fun aLoginLeftBeforeTheServerAnswersSignsNobodyIn() {
        val screen = Robolectric.buildActivity(AuthorizeActivity::class.java, launch().setClass(RuntimeEnvironment.getApplication(), AuthorizeActivity::class.java)).setup()
        // The number of issued tokens, counted under the store's lock, is the baseline for telling
        // that the server answered later.
        val issued = synchronized(server.store) { server.store.accessTokens.size }
        // The server answers only once the screen is gone.
        synchronized(server.store) {
            // The click and the lifecycle teardown both run while this test holds the store's
            // monitor.
            screen.get().logIn("editor@torvomex.net", "Editor-2024")
            screen.pause().stop().destroy()
        }
        // A new access token shows the server did answer, so an empty saved token afterwards means
        // the answer was dropped, not still pending.
        awaitUntil("the server's answer") { synchronized(server.store) { server.store.accessTokens.size } > issued }
        // A one-second wall-clock grace gives any callback carrying the answer time to run before
        // the check.
        val settled = System.currentTimeMillis() + 1000
        awaitUntil("the answer to settle") { System.currentTimeMillis() > settled }
        assertEquals("", appData.authorizationToken)
    }
}
