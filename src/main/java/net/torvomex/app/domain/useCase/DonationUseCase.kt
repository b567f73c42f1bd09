/*
 * Connects donation flows to DonationRepository. It loads plans for a DonationType after mapping
 * that type to a plan type, and it sends Google Play Billing purchase tokens for monthly or
 * one-time support together with the user's token.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.app.data.AppData
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.app.ui.donate.type.toDonationPlanType
import net.torvomex.io_network.models.donation.DonationPlans
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.repository.repositories.DonationRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DonationUseCase(
    private val repository: DonationRepository,
) : KoinComponent {
    /**
     * Injected lazily by Koin, so AppData is resolved on first use rather than when the class is
     * built.
     */
    private val appData: AppData by inject()

    suspend fun fetchAvailablePlans(type: DonationType): DonationPlans =
        repository.fetchDonationPlans(type.toDonationPlanType())

    /**
     * Here the token gets a "Bearer " prefix, so a stored token abc123 reaches the repository as
     * "Bearer abc123".
     */
    suspend fun applyMonthlyFinancialSupport(subscriptionId: String, purchaseToken: String): ApplyGoogleBillingNoAdsResponse =
        repository.applyMonthlyFinancialSupport("Bearer ${appData.authorizationToken}", subscriptionId, purchaseToken)

    suspend fun sendOneTimeFinancialSupport(productId: String, purchaseToken: String): ApplyGoogleBillingNoAdsResponse =
        repository.sendOneTimeFinancialSupport("Bearer ${appData.authorizationToken}", productId, purchaseToken)
}
