/*
 * Passes donation plan lookups and store purchase confirmations through to the remote data source,
 * returning its responses unmapped and keeping no state.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_network.models.donation.DonationPlanType
import net.torvomex.io_network.models.donation.DonationPlans
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.io_network.sources.donation.DonationRemoteDataSource

/**
 * authToken is forwarded unchanged (a null one as empty). Unlike the comment calls, no "Bearer " prefix is added here.
 */
class DonationRepository(
    private val rds: DonationRemoteDataSource,
) {
    /**
     * Only the plan type is sent here. No token is passed, unlike the two purchase calls.
     */
    suspend fun fetchDonationPlans(type: DonationPlanType): DonationPlans =
        rds.fetchDonationPlans(type)

    /**
     * Monthly support identifies the purchase by subscriptionId, while the one-time call below
     * uses a productId instead. Both send the store's purchase token and return the same response
     * type.
     */
    suspend fun applyMonthlyFinancialSupport(
        authToken: String?,
        subscriptionId: String,
        purchaseToken: String,
    ): ApplyGoogleBillingNoAdsResponse =
        rds.applyMonthlyFinancialSupport(authToken.orEmpty(), subscriptionId, purchaseToken)

    suspend fun sendOneTimeFinancialSupport(
        authToken: String?,
        productId: String,
        purchaseToken: String,
    ): ApplyGoogleBillingNoAdsResponse =
        rds.sendOneTimeFinancialSupport(authToken.orEmpty(), productId, purchaseToken)
}
