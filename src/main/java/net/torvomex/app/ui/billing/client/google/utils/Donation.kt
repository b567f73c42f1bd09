/*
 * Detects whether purchased or pending product IDs belong to a donation kind by matching each ID
 * against the product-ID prefix for that DonationType.
 */
package net.torvomex.app.ui.billing.client.google.utils

import net.torvomex.app.ui.billing.client.google.model.GoogleBillingPurchaseProcessing
import net.torvomex.app.ui.billing.client.google.model.GoogleBillingSuccessPurchase
import net.torvomex.app.ui.donate.type.DonationType

/**
 * The when covers every DonationType branch without an else, so adding a new type will not compile
 * until it gets a prefix here.
 */
internal fun DonationType.getGoogleBillingProductIdPrefix(): String {
    return when (this) {
        DonationType.ONE_TIME_SUPPORT -> DonationsConstants.ONE_TIME_FINANCIAL_SUPPORT_PRODUCT_ID_PREFIX
        DonationType.SUBSCRIPTION -> DonationsConstants.MONTHLY_FINANCIAL_SUPPORT_PRODUCT_ID_PREFIX
    }
}

private fun List<String>.containDonation(type: DonationType): Boolean {
    val prefix = type.getGoogleBillingProductIdPrefix()
    // Uses a substring match, not startsWith, so "monthly_support_5" matches SUBSCRIPTION; an
    // empty list gives false.
    return any { it.contains(prefix) }
}

/**
 * The success and processing variants differ only in which ID list they pass to the shared check.
 */
internal fun GoogleBillingSuccessPurchase.containDonation(type: DonationType): Boolean {
    return products.containDonation(type)
}

internal fun GoogleBillingPurchaseProcessing.containDonation(type: DonationType): Boolean {
    return productsId.containDonation(type)
}
