/*
 * Maps an exact server message text to a known reset error, or to null.
 */
package net.torvomex.app.ui.authorization.forgot_password.set_new_password.type

enum class ResetPasswordApiErrors(val key: String) {
    RESET_TIME_EXPIRED("Password reset time is expired.");

    companion object {
        fun findBy(key: String) = values().firstOrNull { it.key == key }
    }
}
