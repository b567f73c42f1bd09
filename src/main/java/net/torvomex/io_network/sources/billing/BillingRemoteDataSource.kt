/*
 * Sends Google Play subscription purchases to the authorized REST API. Each suspend method makes
 * one call with no catching, so any exception from the API reaches the caller.
 */
package net.torvomex.io_network.sources.billing

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse

class BillingRemoteDataSource(private val restApi: AuthorizedApi) {


    /**
     * Returns Unit; whatever restApi.subscribe gives back is dropped here.
     */
    suspend fun subscribe(token: String, userId: String, subscriptionId: String, purchaseToken: String) {
        restApi.subscribe(subscriptionId, purchaseToken)
    }

    /**
     * Returns the API's response unchanged so the caller can read the outcome of the no-ads
     * purchase.
     */
    suspend fun applyGoogleBillingNoAdsSubscription(token: String, subscriptionId: String, purchaseToken: String): ApplyGoogleBillingNoAdsResponse {
        return restApi.applyGoogleBillingNoAdsSubscription(token, subscriptionId, purchaseToken)
    }
}
