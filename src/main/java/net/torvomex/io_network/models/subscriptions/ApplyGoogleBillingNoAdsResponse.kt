/*
 * Holds the single numeric status code of the no-ads billing response.
 */
package net.torvomex.io_network.models.subscriptions

data class ApplyGoogleBillingNoAdsResponse(
    val status: Int
)
