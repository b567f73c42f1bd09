/*
 * Runs the login screen: it checks input formats, trades credentials for tokens through the use
 * case, stores them in AppData, then loads user data on a background coroutine before telling the
 * view to move on. The view is attached with takeView and cleared with dropView, and every view
 * call is null-safe, so results that arrive after dropView are ignored. Loading is shown when
 * login starts and hidden on each failure path, while success leaves it up until proceedFurther.
 */
package net.torvomex.app.ui.authorization.login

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

class LoginPresenter(
    private val appData: AppData,
    private val apiErrorHandler: ApiErrorHandler
) : LoginContract.Presenter, KoinComponent {
    var view: LoginContract.View? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and Main makes the
     * onSuccess and onFailure view calls run on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val useCase by inject<AuthorizationUseCase>()

    /**
     * The caller owns the returned Disposable and must dispose it to stop these callbacks.
     */
    override fun logInUser(email: String, password: String): Disposable {
        view?.showLoading()
        return useCase.getToken(email, password)
            .subscribe({
                if (it.success) {
                    with(appData) {
                        saveAuthorizationToken(it.authorizationToken)
                        saveRefreshToken(it.refreshToken)
                        // The loader stays visible here, because requestUser hides it only on
                        // failure.
                        requestUser()
                    }
                } else {
                    // A refused login that is not an HTTP error must not leave the loader up.
                    view?.hideLoading()
                }
            }, {
                view?.onError(apiErrorHandler.getErrorMessagesAsString(it))
                view?.hideLoading()
                Timber.e(it)
            })
    }

    override fun takeView(view: LoginContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }

    override fun proceedAnonymous() {
        // The anonymous path stores only a role, and it makes no request and saves no tokens.
        appData.saveAuthorizationRole("AUTHORIZATION_ROLE_ANONYMOUS")
        view?.proceedFurther()
    }

    override fun isEmailValid(email: String): Boolean = email.isEmailValidFormat()

    override fun isPasswordValid(password: String): Boolean = password.isPasswordValidFormat()


    private fun requestUser() {
        coroutineScope.launch {
            runCatching {
                // The user-data fetch runs off the main thread, and the result resumes on Main.
                withContext(Dispatchers.IO) {
                    useCase.saveUserDataToAppData()
                }
            }.onSuccess {
                view?.proceedFurther()
            }.onFailure { ex ->
                Timber.d(ex)
                view?.onError(apiErrorHandler.getErrorMessagesAsString(ex))
                view?.hideLoading()
            }
        }
    }

}
