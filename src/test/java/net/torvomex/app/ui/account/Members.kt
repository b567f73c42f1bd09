package net.torvomex.app.ui.account

import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.view.View
import net.torvomex.app.data.AppData
import net.torvomex.app.testing.ScreenTestSupport.server
import org.koin.core.context.GlobalContext

/** Members of the site's server replacement for the account and comments screens. */
internal object Members {

    /** The member [login], registered on the server on first use (password "Pass-<login>"). */
    fun member(login: String) = server.store.users.firstOrNull { it.login == login }
        ?: server.store.addUser(login, "$login@torvomex.net", "Pass-$login")

    /** What "continue as guest" on the login screen stores. */
    fun continueAsGuest() = GlobalContext.get().get<AppData>().saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)

    /** Signs [login] in through the app's use case, as the login screen does; returns the user id. */
    fun signIn(login: String, password: String = "Pass-$login"): Long = ScreenTestSupport.signIn(login, password)
}

/** The view [id] inside this one, which must be there. */
internal fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!

internal fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
