/*
 * Treats any status from 200 to 299 as success, since integer division gives 204 / 100 = 2.
 */
package net.torvomex.io_network.models.subscriptions

fun ApplyGoogleBillingNoAdsResponse.isSuccess() = status / 100 == 2
