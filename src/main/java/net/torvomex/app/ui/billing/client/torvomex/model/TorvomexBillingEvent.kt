/*
 * Data the web-based Torvomex client needs: fixed price text and two page URLs.
 */
package net.torvomex.app.ui.billing.client.torvomex.model

import net.torvomex.app.ui.billing.client.api.model.IBillingEvent

interface TorvomexBillingEvent : IBillingEvent {
    val defaultPrice: String
    val webUrl: String
    val manageSubscriptionUrl: String
}
