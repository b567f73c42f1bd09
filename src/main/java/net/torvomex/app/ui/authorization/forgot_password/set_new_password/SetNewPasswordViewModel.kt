/*
 * Checks a new password against its confirmation and a format rule, then asks
 * ForgotPasswordUseCase to set it for the login and key fixed at construction. Outcomes go out as
 * one-shot events on two shared flows: a success signal or a PasswordErrors value. The mismatch
 * check runs first, so a mismatched pair never reaches the format check or the network call.
 * Server failures are turned into PasswordErrors through ResetPasswordApiErrors.
 */
package net.torvomex.app.ui.authorization.forgot_password.set_new_password

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.torvomex.app.domain.useCase.ForgotPasswordUseCase
import net.torvomex.app.ui.authorization.forgot_password.set_new_password.type.PasswordErrors
import net.torvomex.app.ui.authorization.forgot_password.set_new_password.type.ResetPasswordApiErrors
import net.torvomex.app.utils.isPasswordValidFormat

class SetNewPasswordViewModel(
    private val useCase: ForgotPasswordUseCase,
    private val login: String,
    private val key: String
) : BaseViewModel() {
    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * waits for the current collectors.
     */
    private val _passwordChangedEvent: MutableSharedFlow<Unit> = MutableSharedFlow()
    val passwordChangedEvent: SharedFlow<Unit>
        get() = _passwordChangedEvent.asSharedFlow()

    private val _passwordErrorEvent: MutableSharedFlow<PasswordErrors> = MutableSharedFlow()
    val passwordErrorEvent: SharedFlow<PasswordErrors>
        get() = _passwordErrorEvent.asSharedFlow()

    fun setNewPassword(newPassword: String, passwordConfirmation: String) {
        execute(viewModelScope, false) {
            when {
                newPassword != passwordConfirmation ->
                    _passwordErrorEvent.emit(PasswordErrors.PASSWORD_DOES_NOT_MATCH)
                !newPassword.isPasswordValidFormat() ->
                    _passwordErrorEvent.emit(PasswordErrors.INCORRECT_PASSWORD)
                else -> {
                    // The loading state is shown only around the server call, not during the local
                    // checks above.
                    loadingState.postState(true)
                    val response = useCase.setNewPassword(
                        login,
                        key,
                        newPassword
                    )
                    when {
                        response.isSuccess -> _passwordChangedEvent.emit(Unit)
                        else -> {
                            // A null message gives a null code, which getByApiError maps to
                            // UNKNOWN_ERROR; the message "Password reset time is expired." yields
                            // RESET_TIME_EXPIRED.
                            val errorCode = response.message?.let { message ->
                                ResetPasswordApiErrors.findBy(message)
                            }
                            val error = PasswordErrors.getByApiError(errorCode)
                            _passwordErrorEvent.emit(error)
                        }
                    }
                    loadingState.postState(false)
                }
            }
        }
    }
}
