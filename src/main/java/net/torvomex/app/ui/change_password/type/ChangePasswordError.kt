/*
 * Error states the password-change form can report; EmptyFields lists every field left blank.
 */
package net.torvomex.app.ui.change_password.type

sealed interface ChangePasswordError {

    class EmptyFields(
        val fields: List<ChangePasswordFields>,
    ) : ChangePasswordError

    object PasswordsDoNotMatch : ChangePasswordError
    object FailedToChangePassword : ChangePasswordError
}
