/*
 * Runs account deletion through the use case and signals observers only when it reports success.
 */
package net.torvomex.app.ui.delete_account

import androidx.lifecycle.viewModelScope

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import net.torvomex.app.domain.useCase.DeleteAccountUseCase

class DeleteAccountViewModel(private val useCase: DeleteAccountUseCase) : BaseViewModel() {

    /**
     * With no replay or buffer, emit waits for active collectors, and an event emitted with no
     * collector is lost.
     */
    private val _accountDeletedEvent = MutableSharedFlow<Unit>()
    val accountDeletedEvent: SharedFlow<Unit> = _accountDeletedEvent.asSharedFlow()

    fun deleteAccount() {
        execute(viewModelScope) {
            // A false result emits nothing, so the fragment stays on the confirmation screen.
            if (useCase.deleteAccount()) {
                _accountDeletedEvent.emit(Unit)
            }
        }
    }
}
