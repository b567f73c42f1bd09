package net.torvomex.app.core.helper.user_role

interface IUserRoleUiHelper : IUserRoleHelper {
    /**
     * Opens the authorization screen for a guest. Returns true when it did, so the caller stops.
     */
    fun openAuthorizeScreenIfGuest(): Boolean

    /**
     * Runs action for an authorized user; a guest gets the authorization screen instead.
     */
    fun doOrOpenAuthorizeScreen(action: () -> Unit)

    /**
     * Runs action for an authorized user only; a guest gets nothing.
     */
    fun doIfAuthorized(action: () -> Unit)
}
