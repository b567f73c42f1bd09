/*
 * Answers billing and ad questions for the current user and reports purchases to the backend,
 * keeping AppData's purchased-subscription flag in step with server data. Each status check goes
 * through getUserData, which fetches the user with the stored token and remembers its id in
 * userId. successSubscribed sends that id, so it relies on an earlier check having run. Donation
 * calls are delegated to DonationUseCase, and the apply and send calls turn any thrown error into
 * null.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.app.data.AppData
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.repository.repositories.billing.BillingRepository
import net.torvomex.viewdata.data.enums.SubscriptionState
import net.torvomex.viewdata.data.models.authorization.SubscriptionViewData
import net.torvomex.viewdata.data.models.authorization.UserViewData
import org.koin.core.component.KoinComponent

class BillingUseCase(
    private val repository: BillingRepository,
    private val donationUseCase: DonationUseCase,
    private val appData: AppData,
) : KoinComponent {

    /**
     * Stays null until getUserData gets a user, and until then userId.toString() yields the string
     * "null".
     */
    private var userId: Long? = null

    fun isGuest() = appData.authorizationRole == "AUTHORIZATION_ROLE_ANONYMOUS"

    // отключена ли реклама у пользователя
    suspend fun isAdsDisabled(): Boolean {
        val userData = getUserData() ?: return false

        appData.savePurchasedSubscription(userData.isAdsDisabled)
        return userData.isAdsDisabled
    }

    suspend fun isNoAdsSubscriptionActive(): Boolean {
        val userData = getUserData() ?: return false
        appData.savePurchasedSubscription(userData.isAdsDisabled)
        // The result depends only on the noAdsSubscription status, while the cached flag still
        // follows isAdsDisabled. A missing noAdsSubscription counts as inactive.
        return userData.noAdsSubscription?.status == SubscriptionState.ACTIVE
    }

    suspend fun fetchSubscriptionData(): SubscriptionViewData? {
        return getUserData()?.subscription
    }

    suspend fun successSubscribed(subscriptionId: String?, purchaseToken: String?) {
        repository.successSubscribed(
            appData.authorizationToken,
            userId.toString(),
            subscriptionId,
            purchaseToken
        )
        // This is set only after the repository call returns, so if that call throws, the flag is
        // left as it was.
        appData.savePurchasedSubscription(true)
    }

    suspend fun applyGoogleBillingNoAdsSubscription(
        subscriptionId: String?,
        purchaseToken: String?
    ): ApplyGoogleBillingNoAdsResponse? {
        return try {
            repository.applyGoogleBillingNoAdsSubscription(
                "Bearer ${appData.authorizationToken}",
                subscriptionId,
                purchaseToken
            )
        } catch (t: Throwable) {
            // не смогли активировать подписку
            null
        }
    }

    private suspend fun getUserData(): UserViewData? {
        val userData = repository.getUserData(appData.authorizationToken)
        userData?.let { userId = it.id }
        return userData
    }

    suspend fun applyMonthlyFinancialSupport(
        subscriptionId: String?,
        purchaseToken: String?
    ): ApplyGoogleBillingNoAdsResponse? {
        return try {
            donationUseCase.applyMonthlyFinancialSupport(subscriptionId.orEmpty(), purchaseToken.orEmpty())
        } catch (t: Throwable) {
            // не смогли активировать подписку
            null
        }
    }

    suspend fun sendOneTimeFinancialSupport(
        productId: String?,
        purchaseToken: String?
    ): ApplyGoogleBillingNoAdsResponse? {
        return try {
            donationUseCase.sendOneTimeFinancialSupport(productId.orEmpty(), purchaseToken.orEmpty())
        } catch (t: Throwable) {
            // не смогли отправить платёж
            null
        }
    }
}
