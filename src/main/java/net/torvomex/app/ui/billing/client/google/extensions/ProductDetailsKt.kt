/*
 * Picks a price string for display from Play product details, based on the app's own product type.
 */
package net.torvomex.app.ui.billing.client.google.extensions

import com.android.billingclient.api.ProductDetails
import net.torvomex.app.ui.billing.client.api.type.ProductType

fun ProductDetails.getPriceByProductType(type: ProductType): String? {
    return when (type) {
        // For subscriptions, only the first pricing phase of the first offer is read, and a
        // missing level at any step gives null.
        ProductType.SUBSCRIPTION -> subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice

        ProductType.ONE_TIME -> oneTimePurchaseOfferDetails?.formattedPrice

    }
}
