/*
 * Suspending helpers over the Play Billing client. checkConnection starts a connection only when
 * the client is not already connected, and it suspends until the first state callback arrives. The
 * two query helpers fetch the current purchases for subscriptions or for one-time products.
 * Neither query helper checks or opens the connection itself.
 */
package net.torvomex.app.ui.billing.client.google.extensions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BillingClient.checkConnection() {
    // Any state other than CONNECTED, including CONNECTING, leads to a new startConnection call.
    if (connectionState != BillingClient.ConnectionState.CONNECTED) {
        startConnection(this)
    }
}

/**
 * The function resumes on the first callback whether setup succeeded, failed or the service
 * disconnected. It ignores the BillingResult, so returning from it does not mean the client is
 * connected.
 */
private suspend fun startConnection(billingClient: BillingClient) = withContext(Dispatchers.Default) {
    suspendCoroutine<Unit> { continuation ->
        // The listener may be called again after setup (e.g. on a later disconnect); resume only once.
        var resumed = false
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                if (!resumed) {
                    resumed = true
                    continuation.resume(Unit)
                }
            }

            override fun onBillingSetupFinished(response: BillingResult) {
                if (!resumed) {
                    resumed = true
                    continuation.resume(Unit)
                }
            }
        })
    }
}

suspend fun BillingClient.querySubscriptionPurchases(): List<Purchase> {
    val params = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS)
        .build()

    // Only purchasesList is returned, and the billing result in the same response is not looked
    // at.
    return queryPurchasesAsync(params).purchasesList
}

suspend fun BillingClient.queryOneTimePurchases(): List<Purchase> {
    val params = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.INAPP)
        .build()

    return queryPurchasesAsync(params).purchasesList
}
