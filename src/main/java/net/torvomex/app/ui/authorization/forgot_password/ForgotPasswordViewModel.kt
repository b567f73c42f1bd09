/*
 * Sends the reset request through the use case and emits emailSentEvent only on success, which the
 * fragment observes in order to move on.
 */
package net.torvomex.app.ui.authorization.forgot_password

import androidx.lifecycle.viewModelScope

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import net.torvomex.app.domain.useCase.ForgotPasswordUseCase

class ForgotPasswordViewModel(private val useCase: ForgotPasswordUseCase) : BaseViewModel() {

    /**
     * With no replay, a success reaches only collectors active when it is emitted.
     */
    private val _emailSentEvent = MutableSharedFlow<Unit>()
    val emailSentEvent: SharedFlow<Unit> = _emailSentEvent.asSharedFlow()

    fun sendResetPasswordEmail(email: String) {
        viewModelScope.execute {
            val response = useCase.sendResetPasswordEmail(email)
            if (response.isSuccess) {
                _emailSentEvent.emit(Unit)
            }
        }
    }
}
