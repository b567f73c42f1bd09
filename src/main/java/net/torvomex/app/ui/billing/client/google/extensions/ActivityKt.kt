/*
 * Adds the Google billing client as a lifecycle observer of an activity, but only when the
 * GoogleBillingConfig in the Koin scope reports billing as available.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.billing.client.google.extensions

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

fun ComponentActivity.bindGoogleBillingClientToLifecycle() {
    val shouldBindBilling = getKoinScope().get<GoogleBillingConfig>().isAvailable

    if (shouldBindBilling) {
        // If the bound IBillingClient is some other implementation, the function returns without
        // adding any observer.
        val billingClient = getKoinScope().get<IBillingClient>() as? GoogleBillingClient
            ?: return
        lifecycle.addObserver(billingClient)
    }
}
