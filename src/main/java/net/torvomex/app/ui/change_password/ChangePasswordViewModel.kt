/*
 * Validates a password change, then performs it and reports the outcome on two event flows that
 * the fragment observes. changePassword checks for blank fields first, then for a mismatched
 * confirmation, and only then calls the use case. The first failing step posts one error and
 * returns, so each call posts at most one event. A thrown exception and an unsuccessful response
 * both become FailedToChangePassword.
 */
package net.torvomex.app.ui.change_password

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.EventFlow
import net.torvomex.app.domain.useCase.ChangePasswordUseCase
import net.torvomex.app.ui.change_password.type.ChangePasswordError
import net.torvomex.app.ui.change_password.type.ChangePasswordFields
import net.torvomex.io_network.models.base.isSuccess

class ChangePasswordViewModel(
    private val useCase: ChangePasswordUseCase
) : BaseViewModel() {

    val passwordChangedEvent = EventFlow<Unit>()
    val errorEvent = EventFlow<ChangePasswordError>()

    fun changePassword(
        currentPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ) {

        viewModelScope.execute {
            val emptyFields = findEmptyPasswords(
                currentPassword, newPassword, newPasswordConfirmation
            )
            // Blank checks run before the match check. For example, a blank new password with
            // confirmation "abc" reports EmptyFields([NEW_PASSWORD]), not PasswordsDoNotMatch.
            if (emptyFields.isNotEmpty()) {
                errorEvent.postEvent(ChangePasswordError.EmptyFields(emptyFields))
                return@execute
            }

            // Comparison is exact, so case and trailing spaces count. Whitespace-only values never
            // get here because isBlank already caught them.
            if (newPassword != newPasswordConfirmation) {
                errorEvent.postEvent(ChangePasswordError.PasswordsDoNotMatch)
                return@execute
            }

            // runCatching turns any thrown error into null, which the check below treats like an
            // unsuccessful response.
            val response = runCatching {
                useCase.changePassword(
                    currentPassword = currentPassword,
                    newPassword = newPassword
                )
            }.getOrNull()

            // "!= true" catches both a null response and isSuccess returning false.
            if (response?.isSuccess() != true) {
                errorEvent.postEvent(ChangePasswordError.FailedToChangePassword)
                return@execute
            }

            passwordChangedEvent.postEvent(Unit)
        }
    }

    private fun findEmptyPasswords(
        currentPassword: String,
        newPassword: String,
        newPasswordConfirmation: String,
    ): List<ChangePasswordFields> {
        // isBlank rather than isEmpty, so a password of only spaces counts as empty. The list
        // holds one entry per blank field, in parameter order.
        return buildList {
            if (currentPassword.isBlank()) add(ChangePasswordFields.OLD_PASSWORD)
            if (newPassword.isBlank()) add(ChangePasswordFields.NEW_PASSWORD)
            if (newPasswordConfirmation.isBlank()) add(ChangePasswordFields.NEW_PASSWORD_CONFIRMATION)
        }
    }
}
