/*
 * True only for the PURCHASED state, so a PENDING purchase counts as not purchased.
 */
package net.torvomex.app.ui.billing.client.google.extensions

import com.android.billingclient.api.Purchase

fun Purchase.isPurchased(): Boolean {
    return purchaseState == Purchase.PurchaseState.PURCHASED
}
