/*
 * Describes a billing event for the Google Play client: the product query to send, its product
 * type, and the subscription-management URL.
 */
package net.torvomex.app.ui.billing.client.google.model

import com.android.billingclient.api.QueryProductDetailsParams

import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.client.api.type.ProductType

interface GooglePlayBillingEvent : IBillingEvent {
    val googleBillingProduct: QueryProductDetailsParams.Product
    val googleBillingProductType: ProductType
    val manageSubscriptionUrl: String
}
