/*
 * Handles billing through web pages. The price is the event's fixed text, and buying or cancelling
 * opens the event's URL in a tab from the fragment's activity.
 */
package net.torvomex.app.ui.billing.client.torvomex

import androidx.fragment.app.Fragment
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.utils.openTab

class TorvomexBillingClient : IBillingClient {

    /**
     * All three methods throw IllegalArgumentException for events that don't implement
     * TorvomexBillingEvent, and no store lookup is made.
     */
    override suspend fun price(event: IBillingEvent): String = event.toTorvomexEventOrThrow().defaultPrice

    override fun launch(fragment: Fragment, event: IBillingEvent) {
        val torvomexEvent = event.toTorvomexEventOrThrow()

        fragment.requireActivity().openTab(torvomexEvent.webUrl)
    }

    override fun cancel(fragment: Fragment, event: IBillingEvent) {
        val torvomexEvent = event.toTorvomexEventOrThrow()

        fragment.requireActivity().openTab(torvomexEvent.manageSubscriptionUrl)
    }

}
