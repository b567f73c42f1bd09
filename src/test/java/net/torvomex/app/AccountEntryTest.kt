/*
 * Drives the account screens under Robolectric against a SiteServer whose base URL is published
 * through BASE_URL_PROPERTY before any test runs. Each test builds activities, types into fields
 * and taps buttons after moving the paused main looper's clock forward. It then polls with
 * awaitUntil for a started intent, a message screen or a server answer. Outcomes are checked in
 * two ways: the tokens and role saved in AppData, and a fresh sign-in through
 * AuthorizationUseCase, which shows whether the server really holds the account or password.
 */
package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.domain.useCase.ForgotPasswordUseCase
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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

/** Registration, the reset of a forgotten password and the signed-in start, as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountEntryTest {

    companion object {
        /**
         * Starts once for the whole class. The property is set in the same step, so anything that
         * reads BASE_URL_PROPERTY reaches this server.
         */
        private val server = SiteServer().start().also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
    }

    /**
     * These are getters, so each access looks up the current GlobalContext and main looper instead
     * of keeping one from an earlier test.
     */
    private val appData get() = GlobalContext.get().get<AppData>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun stop() {
        ScreenTestSupport.resetApp()
    }

    /**
     * nextStartedActivity removes the head of the application's queue of started intents, so each
     * call consumes one intent. The poll keeps the first non-null one and returns it.
     */
    private fun nextScreen(): Intent {
        var next: Intent? = null
        awaitUntil("the next screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The launcher, and the screen it hands over to. */
    private fun launch(): Intent {
        // setup runs the splash through create, start and resume. The splash chooses the next
        // screen later, so the method waits for the intent it starts.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return nextScreen()
    }

    /**
     * By default this goes through the splash and reuses the intent it starts. A caller can pass
     * an intent, such as a reset link, to open the sign-in activity with it directly.
     */
    private fun signInScreen(intent: Intent = launch()): AuthorizeActivity =
        Robolectric.buildActivity(AuthorizeActivity::class.java, intent).setup().get()

    private fun Activity.type(id: Int, text: String) { findViewById<TextView>(id).text = text }

    /** Taps a (debounced) button as a user does, a moment after the last tap. */
    private fun Activity.tap(id: Int) {
        // Moving the clock a second on lets the click pass the button's debounce window. The idle
        // after the click runs whatever the click posted.
        looper.idleFor(Duration.ofSeconds(1))
        findViewById<View>(id).performClick()
        looper.idle()
    }

    /** The text of the message screen, once it is shown. */
    private fun Activity.message(): String {
        awaitUntil("the message screen") { findViewById<View?>(R.id.mtv_title) != null }
        // The description is found through the title's parent, so it is the text beside that title
        // rather than any view elsewhere with the same id.
        return (findViewById<View>(R.id.mtv_title).parent as View).findViewById<TextView>(R.id.mtv_description).text.toString()
    }

    /** The app's own client answers on the main thread, so the looper runs while it is awaited. */
    private fun <T : Any> io.reactivex.Single<T>.await(): T? {
        var result: Result<T>? = null
        // Success and failure are both recorded, so the wait ends either way. getOrNull turns an
        // error into null for the caller.
        subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        awaitUntil("the server") { result != null }
        return result!!.getOrNull()
    }

    private fun signsIn(login: String, password: String) =
        GlobalContext.get().get<AuthorizationUseCase>().getToken(login, password).await()?.success == true

    @Test
    fun registrationWantsTheTermsThenCreatesTheAccountAndOpensTheMainScreen() {
        val screen = signInScreen()
        // The same button id first switches the screen to the registration form and then submits
        // it.
        screen.tap(R.id.btnSignUp)
        screen.type(R.id.tietNickname, "reader")
        screen.type(R.id.tietEmail, "reader@torvomex.net")
        screen.type(R.id.tietPassword, "Reader-2025")
        // The confirmation differs from the password in one digit, so the form shows the mismatch
        // error under the confirmation field.
        screen.type(R.id.tietConfirmPassword, "Reader-2026")
        screen.tap(R.id.btnSignUp)
        assertEquals(screen.getString(R.string.error_password_not_match), screen.findViewById<TextInputLayout>(R.id.tilConfirmPassword).error)

        screen.type(R.id.tietConfirmPassword, "Reader-2025")
        screen.tap(R.id.btnSignUp) // terms not accepted
        // The sleep and idle give any started work time to run. Without the terms accepted, no
        // screen opens, no token is saved and the server cannot sign the account in.
        Thread.sleep(300); looper.idle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("", appData.authorizationToken)
        assertTrue(!signsIn("reader@torvomex.net", "Reader-2025"))

        screen.findViewById<CheckBox>(R.id.cbAccept).isChecked = true
        screen.tap(R.id.btnSignUp)
        assertEquals(MainActivity::class.java.name, nextScreen().component?.className)
        assertNotEquals("", appData.authorizationToken)
        assertNotEquals("", appData.refreshToken)
        assertNotEquals(AppData.AUTHORIZATION_ROLE_ANONYMOUS, appData.authorizationRole)
        assertTrue(signsIn("reader@torvomex.net", "Reader-2025"))
    }

    @Test
    fun forgotPasswordSendsTheLinkAndSaysSo() {
        val screen = signInScreen()
        screen.tap(R.id.btnForgotPassword)
        // The outbox size is taken before the request, so the check counts only the mail this tap
        // sends.
        val sent = server.outbox.size
        screen.type(R.id.tietEmail, "editor@torvomex.net")
        screen.tap(R.id.btn_send)
        assertEquals(screen.getString(R.string.password_reset_email_sent), screen.message())
        assertEquals(sent + 1, server.outbox.size)
        assertEquals("editor@torvomex.net", server.outbox.last().to)
    }

    @Test
    fun theResetLinkSetsANewPasswordOnceThenShowsItExpired() {
        signInScreen() // the application is up
        // The reset mail is sent through the use case directly. Its link becomes an ACTION_VIEW
        // intent that opens the sign-in activity on the set-password form.
        runBlocking { GlobalContext.get().get<ForgotPasswordUseCase>().sendResetPasswordEmail("editor@torvomex.net") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.outbox.last().link))

        fun setPassword(password: String): AuthorizeActivity {
            // A copy of the link intent is made for each attempt, so both attempts start from the
            // same untouched intent.
            val screen = signInScreen(Intent(link))
            screen.type(R.id.tiet_password, password)
            screen.type(R.id.tiet_password_confirmation, password)
            screen.tap(R.id.btn_confirm)
            return screen
        }

        val done = setPassword("Renewed-2025")
        assertEquals(done.getString(R.string.password_successful_changed_description), done.message())
        assertTrue(signsIn("editor@torvomex.net", "Renewed-2025"))

        // A second use of the same link is refused: the screen says it expired, and the new
        // password does not sign in.
        val again = setPassword("Renewed-2026")
        assertEquals(again.getString(R.string.reset_time_expired), again.message())
        assertTrue(!signsIn("editor@torvomex.net", "Renewed-2026"))
    }

    @Test
    fun aSavedRefreshTokenIsRenewedOnTheNextStartAndARoleWithoutOneGoesToSignIn() {
        signInScreen() // the application is up
        val useCase = GlobalContext.get().get<AuthorizationUseCase>()
        // The account and its tokens come straight from the use case. Only the refresh token and a
        // role are saved, so the next splash must renew the tokens itself.
        useCase.registerUser("second@torvomex.net", "Second-2025", "second").await()
        val token = useCase.getToken("second@torvomex.net", "Second-2025").await()!!
        appData.saveRefreshToken(token.refreshToken)
        appData.saveAuthorizationRole("subscriber")

        assertEquals(MainActivity::class.java.name, launch().component?.className)
        // The renewal replaces the saved refresh token and also stores a new authorization token.
        assertNotEquals(token.refreshToken, appData.refreshToken)
        assertNotEquals("", appData.authorizationToken)

        // With the role still saved but no refresh token, the splash sends the user to sign in.
        appData.saveRefreshToken("")
        assertEquals(AuthorizeActivity::class.java.name, launch().component?.className)
    }
}
