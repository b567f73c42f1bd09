/*
 * Bundles the billing client, the event to act on and a flag saying whether the action subscribes.
 */
package net.torvomex.app.ui.billing.model

import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent

data class PurchaseEvent(
    val billingClient: IBillingClient,
    val billingEvent: IBillingEvent,
    val subscribe: Boolean,
)
