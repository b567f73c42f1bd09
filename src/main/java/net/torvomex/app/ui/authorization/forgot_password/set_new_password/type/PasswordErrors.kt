/*
 * Password errors for the set-new-password screen, each with a string resource and a flag marking
 * errors that belong to an input field.
 */
package net.torvomex.app.ui.authorization.forgot_password.set_new_password.type

import androidx.annotation.StringRes
import net.torvomex.app.R

enum class PasswordErrors(
    @StringRes val errorResId: Int,
    val isFieldError: Boolean = false
) {
    PASSWORD_DOES_NOT_MATCH(R.string.error_password_not_match, true),
    INCORRECT_PASSWORD(R.string.error_password, true),
    RESET_TIME_EXPIRED(R.string.error_password),
    UNKNOWN_ERROR(R.string.something_goes_wrong);

    companion object {
        /**
         * Only the expired-reset API error has its own entry; every other value, including null,
         * becomes UNKNOWN_ERROR.
         */
        fun getByApiError(apiErrors: ResetPasswordApiErrors?): PasswordErrors {
            return when(apiErrors) {
                ResetPasswordApiErrors.RESET_TIME_EXPIRED -> RESET_TIME_EXPIRED
                else -> UNKNOWN_ERROR
            }
        }
    }
}
