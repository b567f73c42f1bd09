/*
 * Exposes the Google Play purchase event streams through the general client interface, so callers
 * need not check the client type.
 */
@file:JvmName("IBillingClientKt")

package net.torvomex.app.ui.billing.client.api.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingClient
import net.torvomex.app.ui.billing.client.google.model.GoogleBillingPurchaseProcessing
import net.torvomex.app.ui.billing.client.google.model.GoogleBillingSuccessPurchase

/**
 * Any client other than GoogleBillingClient gets an empty flow, which completes at once without
 * emitting.
 */
internal fun IBillingClient.flowSuccessPurchaseGoogleBilling(): Flow<GoogleBillingSuccessPurchase> =
    (this as? GoogleBillingClient)?.purchaseSuccessEvent ?: emptyFlow()

internal fun IBillingClient.flowPurchaseProcessingGoogleBilling(): Flow<GoogleBillingPurchaseProcessing> =
    (this as? GoogleBillingClient)?.purchaseProcessingEvent ?: emptyFlow()
