/*
 * Runs splash startup: checkAppUpdate asks the remote config service whether an update is due, and
 * then either shows an update dialog or calls loadData. loadData fetches the menu and then picks a
 * route from the stored refresh token and role: refresh the tokens and load user data, show login,
 * or show data as loaded. Every failure goes through errorOccurred. The view is held in a nullable
 * field set by takeView and cleared by dropView, and every view call uses a safe call, so results
 * that arrive after dropView are ignored.
 */
package net.torvomex.app.ui.splash

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.torvomex.app.Flavor
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.utils.services.ApkDownloadService
import net.torvomex.app.utils.services.AppUpdateType
import net.torvomex.app.utils.services.OnUpdateNeededListener
import net.torvomex.app.utils.services.RemoteConfigUpdateService
import net.torvomex.repository.repositories.MenuRepository
import net.torvomex.repository.repositories.PostRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class SplashPresenter(
    private val appData: AppData,
    private val remoteConfigUpdateService: RemoteConfigUpdateService,
    private val apkDownloadService: ApkDownloadService,
    private val menuRepository: MenuRepository,
    private val postRepository: PostRepository,
) : SplashContract.Presenter, KoinComponent {

    var view: SplashContract.View? = null

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others, and Main keeps view
     * callbacks on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Resolved lazily through Koin on first use.
     */
    private val useCase: AuthorizationUseCase by inject()


    /**
     * Runs at construction, before any view is attached.
     */
    init {
        checkPostBlockedByGoogle()
    }

    override fun loadData() {
        menuRepository.getMenu().subscribe({
            // A non-empty token with a non-anonymous role leads to a refresh. An empty token with
            // a non-anonymous role leads to login. An anonymous role leads to loaded, whatever the
            // token.
            if (appData.refreshToken.isNotEmpty() &&
                appData.authorizationRole != "AUTHORIZATION_ROLE_ANONYMOUS"
            ) {
                refreshToken()
            } else
                if (appData.authorizationRole != "AUTHORIZATION_ROLE_ANONYMOUS") {
                    view?.showLoginForm()
                } else {
                    view?.showDataLoaded()
                }
        }, {
            errorOccurred(it)
        })
    }

    /**
     * Both new tokens are saved before user data is loaded. A result with success false shows
     * login, not an error.
     */
    private fun refreshToken() = useCase.refreshToken(appData.refreshToken).subscribe({
        if (it.success) {
            appData.saveRefreshToken(it.refreshToken)
            appData.saveAuthorizationToken(it.authorizationToken)
            saveUserDataToAppData()
        } else view?.showLoginForm()
    }, { errorOccurred(it) })

    private fun saveUserDataToAppData() {
        coroutineScope.launch {
            kotlin.runCatching {
                // Moves the use-case call off the main dispatcher; the result is handled back on
                // Main.
                withContext(Dispatchers.IO) {
                    useCase.saveUserDataToAppData()
                }
            }.onSuccess {
                view?.showDataLoaded()
            }.onFailure {
                errorOccurred(it)
            }
        }
    }


    /**
     * Prod flavor only; failures are swallowed without logging and never reach the view.
     */
    private fun checkPostBlockedByGoogle() {
        if (Flavor.isProdFlavor()) {
            coroutineScope.launch {
                kotlin.runCatching {
                    postRepository.updatePostsBlockedByGoogle()
                }
            }
        }
    }

    /**
     * An HTTP 401 or 403 shows the login form. Any other code, for example 500, and any non-HTTP
     * error show the generic error message.
     */
    private fun errorOccurred(err: Throwable) {
        Timber.e(err)
        if (err is HttpException) {
            if (err.code() == 401 || err.code() == 403) {
                view?.showLoginForm()
            } else view?.onError(R.string.error_message)
        } else view?.onError(R.string.error_message)
    }

    override fun onRetryDataLoading() {
        loadData()
    }

    override fun checkAppUpdate() {
        remoteConfigUpdateService.check(object : OnUpdateNeededListener {
            override fun onUpdateNeeded(
                updateUrl: String,
                updateDescription: String,
                type: AppUpdateType,
                alternativeUpdateUrl: String,
                newVersion: String?,
            ) {
                // FORCED shows a dialog with cancelable false and REQUIRED shows one with
                // cancelable true. The dialog paths don't call loadData, while any unlisted type
                // falls through to loadData.
                when (type) {
                    AppUpdateType.FORCED ->
                        view?.showUpdateAvailableDialog(
                            updateUrl,
                            alternativeUpdateUrl,
                            updateDescription,
                            false
                        )

                    AppUpdateType.REQUIRED -> view?.showUpdateAvailableDialog(
                        updateUrl,
                        alternativeUpdateUrl,
                        updateDescription,
                        true
                    )

                    AppUpdateType.OPTIONAL -> handleOptionalRemoteUpdate(
                        updateUrl,
                        alternativeUpdateUrl,
                        updateDescription,
                        newVersion
                    )

                    else -> loadData()
                }
            }

            override fun onUpdateNotNeeded() {
                loadData()
            }

            // Release notes are stored apart from the update decision.
            override fun onReleaseNotesAcquired(releaseNotes: String) {
                appData.saveChangelog(releaseNotes)
            }
        })
    }

    override fun downloadApk(url: String) {
        apkDownloadService.enqueueDownload(url)
        view?.showLoading()
    }


    private fun handleOptionalRemoteUpdate(
        updateUrl: String,
        alternativeUpdateUrl: String,
        updateDescription: String,
        version: String?,
    ) {
        // The offered version is saved before the dialog is shown, so each version prompts only
        // once. With "2.1" stored and "2.2" offered, "2.2" is saved and the dialog appears. On the
        // next run the versions match and loadData runs instead.
        if (appData.lastUpdateOptionVersion != version) {
            appData.saveLastUpdateOptionVersion(version)
            view?.showUpdateAvailableDialog(
                updateUrl,
                alternativeUpdateUrl,
                updateDescription,
                true
            )
        } else loadData()
    }

    override fun takeView(view: SplashContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }
}
