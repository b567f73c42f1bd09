/*
 * Holds whether a subscription is active, plus its price text.
 */
package net.torvomex.app.ui.billing.model

data class SubscriptionUiState(
    val isSubscriptionActive: Boolean,
    val price: String,
)
