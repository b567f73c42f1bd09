@file:JvmName("TorvomexBillingClientKt")

package net.torvomex.app.ui.billing.client.torvomex

import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.client.torvomex.model.TorvomexBillingEvent

/**
 * Throws IllegalArgumentException for any event not implementing TorvomexBillingEvent.
 */
internal fun IBillingEvent.toTorvomexEventOrThrow() =
    this as? TorvomexBillingEvent
        ?: throw IllegalArgumentException("TorvomexBillingClient require TorvomexBillingEvent")
