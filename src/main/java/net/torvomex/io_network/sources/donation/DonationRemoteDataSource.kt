/*
 * Handles donations. Plans are read from the main API, while monthly and one-time support
 * purchases are sent through the authorized API with an auth token. Each method is one suspend
 * call that returns the API's response.
 */
package net.torvomex.io_network.sources.donation

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.models.donation.DonationPlanType
import net.torvomex.io_network.models.donation.DonationPlans
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse

class DonationRemoteDataSource(
    private val authorizedApi: AuthorizedApi,
    private val mainApi: MainApi
) {

    suspend fun fetchDonationPlans(type: DonationPlanType): DonationPlans {
        // Sends the plan type's type value, not the DonationPlanType object itself.
        return mainApi.fetchDonationPlans(type.type)
    }

    suspend fun applyMonthlyFinancialSupport(
        authToken: String,
        subscriptionId: String,
        purchaseToken: String
    ): ApplyGoogleBillingNoAdsResponse {
        return authorizedApi.applyMonthlyFinancialSupport(authToken, subscriptionId, purchaseToken)
    }

    /**
     * One-time support is identified by productId rather than subscriptionId, yet it returns the
     * same response type as the monthly path.
     */
    suspend fun sendOneTimeFinancialSupport(
        authToken: String, productId: String,
        purchaseToken: String
    ): ApplyGoogleBillingNoAdsResponse {
        return authorizedApi.sendOneTimeFinancialSupport(authToken, productId, purchaseToken)
    }
}
