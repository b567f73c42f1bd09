package net.torvomex.app.core.helper.user_role

import net.torvomex.app.data.AppData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reads the role saved at login: a guest has the anonymous role, everyone else is authorized.
 */
open class UserRoleHelper : IUserRoleHelper, KoinComponent {

    private val appData: AppData by inject()

    override fun isGuest(): Boolean = appData.authorizationRole == "AUTHORIZATION_ROLE_ANONYMOUS"

    override fun isAuthorized(): Boolean = !isGuest()
}
