package net.torvomex.app.core.helper.user_role

interface IUserRoleHelper {
    /**
     * True when the user continued as a guest (the anonymous role).
     */
    fun isGuest(): Boolean

    fun isAuthorized(): Boolean
}
