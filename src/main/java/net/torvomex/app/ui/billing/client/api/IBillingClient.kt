package net.torvomex.app.ui.billing.client.api

import androidx.fragment.app.Fragment
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent

/**
 * Implementations cast the event to their own event type; the Torvomex one throws on other types.
 */
interface IBillingClient {
    suspend fun price(event: IBillingEvent): String
    fun launch(fragment: Fragment, event: IBillingEvent)
    fun cancel(fragment: Fragment, event: IBillingEvent)
}
