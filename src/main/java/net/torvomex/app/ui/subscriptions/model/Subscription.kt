/*
 * Holds one subscription option for display: its price text, currency symbol, subscribed and
 * suspended flags, and its type.
 */
package net.torvomex.app.ui.subscriptions.model

import net.torvomex.viewdata.data.enums.SubscriptionType

data class Subscription(
    val price: String = "4.99",
    val currency: String = "\u20ac",
    val isSubscribed: Boolean,
    val type: SubscriptionType,
    val isSuspend: Boolean = false,
) {
    companion object {}
}
