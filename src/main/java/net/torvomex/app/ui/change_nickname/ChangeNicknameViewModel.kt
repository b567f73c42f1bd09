/*
 * Runs the nickname change flow. It checks input locally, calls ChangeNicknameUseCase with the
 * loaded user's email, and then reports the outcome. The current user is fetched at construction
 * and again after each successful change, which pushes the new nickname into
 * currentUserNicknameState. Local and server failures both go out through errorEvent.
 */
package net.torvomex.app.ui.change_nickname

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.EventFlow
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import net.torvomex.app.domain.useCase.ChangeNicknameUseCase
import net.torvomex.app.ui.change_nickname.type.ChangeNicknameErrorType
import net.torvomex.app.ui.change_nickname.type.findByErrorCode
import net.torvomex.io_network.models.change_nickname.ChangeNicknameResponse
import net.torvomex.viewdata.data.models.authorization.UserViewData

class ChangeNicknameViewModel(private val useCase: ChangeNicknameUseCase) : BaseViewModel() {

    /**
     * Null until a fetch returns a user. While it is null, changeNickname stops silently without
     * posting any event.
     */
    private var currentUser: UserViewData? = null

    val currentUserNicknameState = StateEventFlow("")

    val nicknameChangedEvent = EventFlow<Unit>()
    val errorEvent = EventFlow<ChangeNicknameErrorType>()

    init {
        fetchCurrentUser()
    }

    fun changeNickname(newNickname: String, password: String) {
        // The order of the checks matters: with a bad nickname and a blank password, only
        // INCORRECT_NICKNAME is posted.
        if (!newNickname.isNicknameCorrect()) {
            errorEvent.postEvent(ChangeNicknameErrorType.INCORRECT_NICKNAME)
            return
        }

        if (password.isBlank()) {
            errorEvent.postEvent(ChangeNicknameErrorType.EMPTY_PASSWORD)
            return
        }

        val currentUser = currentUser ?: return

        viewModelScope.execute {
            val response = useCase.changeNickname(currentUser.email, password, newNickname)

            if (response.isSuccess.not()) {
                showError(response)
                return@execute
            }

            nicknameChangedEvent.postEvent(Unit)
            // The refetch happens after the success event, so the displayed nickname then moves to
            // the server's new value.
            fetchCurrentUser()
        }
    }

    private fun fetchCurrentUser() {
        viewModelScope.execute {
            currentUser = useCase.fetchUser()
            currentUser?.let {
                currentUserNicknameState.postState(it.nickname)
            }
        }
    }

    private fun showError(response: ChangeNicknameResponse) {
        // response.message is treated as an error code. A code that matches no type throws
        // IllegalStateException instead of posting an event.
        errorEvent.postEvent(
            ChangeNicknameErrorType.findByErrorCode(response.message) ?: error("Failed to change nickname"),
        )
    }
}
