package net.torvomex.app.ui.account

import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.viewdata.data.models.authorization.TokenViewData
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Members of the site's server replacement for the account and comments screens. */
internal object Members {

    /** The member [login], registered on the server on first use (password "Pass-<login>"). */
    fun member(login: String) = server.store.users.firstOrNull { it.login == login }
        ?: server.store.addUser(login, "$login@torvomex.net", "Pass-$login")

    /**
     * Runs the main looper, moving its clock on so that drawing and layout come round, until
     * [done] holds (background work goes on in its own threads).
     */
    fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** What "continue as guest" on the login screen stores. */
    fun continueAsGuest() = GlobalContext.get().get<AppData>().saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)

    /** Signs [login] in through the app's use case, as the login screen does; returns the user id. */
    fun signIn(login: String, password: String = "Pass-$login"): Long {
        val useCase = GlobalContext.get().get<AuthorizationUseCase>()
        var token: TokenViewData? = null
        useCase.getToken(login, password).subscribe({ token = it }, { fail("sign-in failed: $it") })
        awaitUntil("the token") { token != null }
        GlobalContext.get().get<AppData>().saveAuthorizationToken(token!!.authorizationToken)
        runBlocking { useCase.saveUserDataToAppData() }
        return server.store.users.first { it.login == login }.id
    }
}

/** The view [id] inside this one, which must be there. */
internal fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!

internal fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
