/*
 * Adds screen actions to the saved-role checks inherited from UserRoleHelper: a guest is sent to
 * AuthorizeActivity through the given context, while an authorized user's action runs.
 */
package net.torvomex.app.core.helper.user_role

import android.app.Activity
import android.content.Context
import android.content.Intent
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity

class UserRoleUiHelper(private val context: Context) : UserRoleHelper(), IUserRoleUiHelper {

    override fun openAuthorizeScreenIfGuest(): Boolean {
        if (!isGuest()) return false
        val intent = Intent(context, AuthorizeActivity::class.java)
        // Outside an activity the screen needs a task of its own.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    override fun doOrOpenAuthorizeScreen(action: () -> Unit) {
        // A true return means the guest has just been shown the authorization screen, so the
        // action is skipped.
        if (!openAuthorizeScreenIfGuest()) action()
    }

    override fun doIfAuthorized(action: () -> Unit) {
        if (isAuthorized()) action()
    }
}
