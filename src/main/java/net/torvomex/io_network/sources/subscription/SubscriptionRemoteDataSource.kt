/*
 * Forwards cancellation of the no-ads subscription and of the monthly financial support to
 * AuthorizedApi, passing the optional header through unchanged and returning the same response
 * type for both.
 */
package net.torvomex.io_network.sources.subscription

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse

class SubscriptionRemoteDataSource(private val authorizedApi: AuthorizedApi) {

    suspend fun cancelNoAdsSubscription(
        header: String?
    ): ApplyGoogleBillingNoAdsResponse = authorizedApi.cancelNoAdsSubscription(header)

    suspend fun cancelMonthlyFinancialSupport(
        header: String?
    ): ApplyGoogleBillingNoAdsResponse = authorizedApi.cancelMonthlyFinancialSupport(header)
}
