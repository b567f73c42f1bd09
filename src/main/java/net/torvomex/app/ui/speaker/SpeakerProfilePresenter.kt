/*
 * Loads one speaker for SpeakerProfileContract.View and reports whether the user has turned ads
 * off. takeView should come before the loads, because every result goes through the nullable view
 * and is lost while it is null. dropView cancels the pending speaker request and detaches the
 * view. The speaker request is an Rx subscription held in compositeDisposable. The ads check runs
 * as a coroutine on the main dispatcher, with the billing call moved to IO.
 */
package net.torvomex.app.ui.speaker

import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleHelper
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.utils.services.ConnectivityService
import net.torvomex.repository.repositories.TaxonomyRepository
import timber.log.Timber

class SpeakerProfilePresenter(
    private val taxonomyRepository: TaxonomyRepository,
    private val appData: AppData,
    private val userRoleHelper: IUserRoleHelper,
    private val connectivityService: ConnectivityService,
    private val billingUseCase: BillingUseCase,
) : SpeakerProfileContract.Presenter {

    companion object {
        /**
         * The taxonomy type the speakers are kept under.
         */
        const val SPEAKER_TAXONOMY = "speaker"
    }

    var view: SpeakerProfileContract.View? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * With a SupervisorJob, one failing launch does not cancel the scope, so later
     * havePurchasedSubscription calls still run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The speaker comes from the taxonomy cache, or from the server when the cache holds no
     * speakers; only an authorized user asks the authorized endpoint.
     */
    override fun loadSpeaker(speakerId: Int) {
        // The role is read once per call. For a user who is not authorized, takeIf yields null, so
        // the repository is called with a null token and a null role.
        val isAuthorized = userRoleHelper.isAuthorized()
        view?.showLoading()
        compositeDisposable.add(
            taxonomyRepository.getTaxonomyByTypeAndId(
                speakerId,
                SPEAKER_TAXONOMY,
                appData.authorizationToken.takeIf { isAuthorized },
                appData.authorizationRole.takeIf { isAuthorized }
            ).subscribe(
                {
                    view?.hideLoading()
                    view?.showSpeaker(it)
                },
                {
                    Timber.e(it)
                    view?.hideLoading()
                    // The error text depends on connectivity at the time of failure:
                    // R.string.error when the internet is on, otherwise the connection-error
                    // title.
                    view?.onError(if (connectivityService.isInternetOn()) R.string.error else R.string.error_internet_connection_title)
                }
            )
        )
    }

    override fun havePurchasedSubscription() {
        coroutineScope.launch {
            // A failed check counts as "not purchased".
            val isAdsDisabled = runCatching { withContext(Dispatchers.IO) { billingUseCase.isAdsDisabled() } }.getOrDefault(false)
            if (isAdsDisabled) view?.showHavePurchasedSubscription() else view?.showHaveNotPurchasedSubscription()
        }
    }

    override fun takeView(view: SpeakerProfileContract.View) {
        this.view = view
    }

    override fun dropView() {
        compositeDisposable.clear()
        view = null
    }
}
