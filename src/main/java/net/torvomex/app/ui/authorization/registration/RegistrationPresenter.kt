/*
 * Drives account registration as a chain: registerUser asks the use case to create the account,
 * then requests a token with the same email and password, saves any non-empty tokens, and finally
 * loads user data before telling the view registration succeeded. Each stage reports its own
 * failure to the attached view and hides loading. All view calls are null-safe, so results
 * arriving after dropView are ignored.
 */
package net.torvomex.app.ui.authorization.registration

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.utils.isEmailValidFormat
import net.torvomex.app.utils.isPasswordValidFormat
import net.torvomex.io_network.api.ApiErrorHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class RegistrationPresenter(
    private val appData: AppData,
    private val apiErrorHandler: ApiErrorHandler
) : RegistrationContract.Presenter, KoinComponent {

    var view: RegistrationContract.View? = null
    private val useCase: AuthorizationUseCase by inject()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the Main dispatcher runs
     * view callbacks on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun registerUser(nickname: String, email: String, password: String): Disposable {
        view?.showLoading()
        // Because the token request is chained with doAfterSuccess, it starts only after
        // registration succeeds and its success consumer has run.
        return useCase
            .registerUser(email, password, nickname)
            .doAfterSuccess { requestToken(email, password) }
            .subscribe({
                Timber.d("Authorization info. Registration: $it")
            }, {
                view?.onError(apiErrorHandler.getErrorMessagesAsString(it))
                view?.hideLoading()
            })
    }

    override fun isEmailValid(email: String): Boolean = email.isEmailValidFormat()
    override fun isPasswordValid(password: String): Boolean = password.isPasswordValidFormat()
    /**
     * A nickname of only spaces, such as "  ", is rejected.
     */
    override fun isNicknameValid(nickname: String): Boolean = nickname.isNotBlank()

    private fun requestToken(email: String, password: String): Disposable {
        // requestUser runs after any successful emission, even when response.success is false and
        // no token was saved.
        return useCase
            .getToken(email, password)
            .doAfterSuccess { requestUser() }
            .subscribe({ response ->
                if (response.success) {
                    response.authorizationToken.apply {
                        // Only non-empty tokens are saved; an empty string skips the save call.
                        if (this.isEmpty().not()) appData.saveAuthorizationToken(this)
                    }
                    response.refreshToken.apply {
                        if (response.refreshToken.isEmpty().not()) appData.saveRefreshToken(response.refreshToken)
                    }
                }
            }, {
                view?.onError(apiErrorHandler.getErrorMessagesAsString(it))
                view?.hideLoading()
            })
    }

    private fun requestUser() {
        coroutineScope.launch {
            // runCatching captures errors from the IO work so they reach onFailure instead of the
            // scope.
            runCatching { withContext(Dispatchers.IO) { useCase.saveUserDataToAppData() } }
                .onSuccess { view?.successfullRegister() }
                .onFailure {
                    Timber.e(it)
                    view?.onError(apiErrorHandler.getErrorMessagesAsString(it))
                    view?.hideLoading()
                }
        }
    }

    override fun takeView(view: RegistrationContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }

}
