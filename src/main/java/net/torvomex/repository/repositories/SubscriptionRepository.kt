/*
 * Passes no-ads and monthly-support cancellation requests straight to the subscription remote data
 * source, forwarding the header unchanged and returning its response as is.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.io_network.sources.subscription.SubscriptionRemoteDataSource

class SubscriptionRepository(private val rds: SubscriptionRemoteDataSource) {

    suspend fun cancelNoAdsSubscription(header: String): ApplyGoogleBillingNoAdsResponse {
        return rds.cancelNoAdsSubscription(header)
    }

    /**
     * Shares the no-ads response type.
     */
    suspend fun cancelMonthlyFinancialSupport(header: String): ApplyGoogleBillingNoAdsResponse {
        return rds.cancelMonthlyFinancialSupport(header)
    }

}
