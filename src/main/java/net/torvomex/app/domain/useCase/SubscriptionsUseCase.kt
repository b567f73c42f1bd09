/*
 * Builds the user's subscription list from a freshly fetched user and forwards the two
 * cancellation requests to the subscription repository. Every call uses the authorization token
 * stored in AppData, and each cancel call sends it as a bearer header.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.app.Flavor
import net.torvomex.app.data.AppData
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.repository.repositories.SubscriptionRepository
import net.torvomex.viewdata.data.enums.SubscriptionState
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails

class SubscriptionsUseCase(
    private val repository: SubscriptionRepository,
    private val authorizationUseCase: AuthorizationUseCase,
    private val appData: AppData
) {
    /**
     * Returns null when no user comes back. Otherwise the list holds up to two entries, with the
     * no-ads subscription first and missing subscriptions removed. For example, outside prod with
     * a paused financial support subscription, only the no-ads entry remains.
     */
    suspend fun fetchUserSubscriptions(): List<SubscriptionDetails>? {
        return authorizationUseCase.fetchUser(appData.authorizationToken)?.let { user ->
            val noAdsSubscription = user.noAdsSubscription
            // Outside the prod flavor, the financial support subscription is only listed while active
            val financialSupportSubscription =
                takeIf { Flavor.isProdFlavor() || user.financialSupportSubscription?.status == SubscriptionState.ACTIVE }?.let { user.financialSupportSubscription }
            listOf(noAdsSubscription, financialSupportSubscription).filterNotNull()
        }
    }

    suspend fun cancelNoAdsSubscription(): ApplyGoogleBillingNoAdsResponse {
        return repository.cancelNoAdsSubscription("Bearer ${appData.authorizationToken}")
    }

    suspend fun cancelMonthlyFinancialSupport(): ApplyGoogleBillingNoAdsResponse {
        return repository.cancelMonthlyFinancialSupport("Bearer ${appData.authorizationToken}")
    }
}
