package net.torvomex.repository.repositories.billing

import net.torvomex.io_network.converters.toViewData
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.io_network.sources.authorization.IAuthorizationRemoteDataSource
import net.torvomex.io_network.sources.billing.BillingRemoteDataSource
import net.torvomex.viewdata.data.models.authorization.UserViewData

/**
 * No-ads billing over BillingRemoteDataSource; the user data comes from the auth server. Errors
 * are thrown to the caller.
 */
class BillingRepository(
    private val rds: BillingRemoteDataSource,
    private val authRds: IAuthorizationRemoteDataSource,
) {

    suspend fun getUserData(token: String): UserViewData? =
        authRds.fetchUser(token).toViewData()

    /**
     * A missing subscription id or purchase token is sent empty.
     */
    suspend fun successSubscribed(token: String, userId: String, subscriptionId: String?, purchaseToken: String?) =
        rds.subscribe(token, userId, subscriptionId.orEmpty(), purchaseToken.orEmpty())

    suspend fun applyGoogleBillingNoAdsSubscription(
        header: String,
        subscriptionId: String?,
        purchaseToken: String?
    ): ApplyGoogleBillingNoAdsResponse =
        rds.applyGoogleBillingNoAdsSubscription(header, subscriptionId.orEmpty(), purchaseToken.orEmpty())
}
