/*
 * Product-ID prefixes used to recognise the two donation kinds.
 */
package net.torvomex.app.ui.billing.client.google.utils

internal object DonationsConstants {
    const val ONE_TIME_FINANCIAL_SUPPORT_PRODUCT_ID_PREFIX = "one_time_support"
    const val MONTHLY_FINANCIAL_SUPPORT_PRODUCT_ID_PREFIX = "monthly_support"
}
