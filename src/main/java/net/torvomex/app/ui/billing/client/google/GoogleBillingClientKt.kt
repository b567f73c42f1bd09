/*
 * Helpers for the Google Play client: they classify a Purchase by its product IDs, narrow a
 * general event to GooglePlayBillingEvent, and build the per-product params a billing flow needs.
 */
@file:JvmName("GoogleBillingClientKt")

package net.torvomex.app.ui.billing.client.google

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import net.torvomex.app.ui.billing.client.api.MonthlySubscriptionNoAds
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.client.api.type.ProductType
import net.torvomex.app.ui.billing.client.google.model.GooglePlayBillingEvent

/**
 * True if any product ID contains the no-ads ID as a substring, so "no_ads_monthly" itself
 * matches.
 */
internal fun Purchase.isNoAdsSubscription() = products.withIndex().any { (_, id) ->
    id.contains(MonthlySubscriptionNoAds.GOOGLE_BILLING_PRODUCT_ID)
}

fun Purchase.isDonate() = products.withIndex().any { (_, id) ->
    id.contains("monthly_support") ||
            id.contains("one_time_support")
}

/**
 * Returns the same object typed as GooglePlayBillingEvent, or throws IllegalArgumentException for
 * any other event.
 */
internal fun IBillingEvent.toGoogleEventOrThrow() =
    this as? GooglePlayBillingEvent
        ?: throw IllegalArgumentException("GoogleBillingClient require GooglePlayBillingEvent")

// Subscriptions need an offer token; without one no params are built.
internal fun productDetailsParams(
    productDetails: ProductDetails,
    offerToken: String?,
    productType: ProductType
): BillingFlowParams.ProductDetailsParams? = BillingFlowParams.ProductDetailsParams.newBuilder()
    .setProductDetails(productDetails)
    .let { param ->
        if (productType == ProductType.SUBSCRIPTION) {
            // setOfferToken returns the builder, so a null token makes this branch null and the
            // ?.build() below then returns null.
            offerToken?.let { token -> param.setOfferToken(token) }
        } else {
            // One-time products skip the token, so any offerToken passed in is ignored.
            param
        }
    }
    ?.build()
