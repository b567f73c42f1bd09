package net.torvomex.app.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.ui.post.ScreenTestSupport.awaitUntil
import net.torvomex.app.ui.post.ScreenTestSupport.server
import net.torvomex.viewdata.data.models.authorization.TokenViewData
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Members of the site's server replacement for the account and comments screens. */
internal object Members {

    /** The member [login], registered on the server on first use (password "Pass-<login>"). */
    fun member(login: String) = server.store.users.firstOrNull { it.login == login }
        ?: server.store.addUser(login, "$login@torvomex.net", "Pass-$login")

    /**
     * Ends the test's application: stops Koin and forgets the WorkManager the application set up,
     * so the next test's application can set up its own.
     */
    @SuppressLint("RestrictedApi")
    fun endApplication() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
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
