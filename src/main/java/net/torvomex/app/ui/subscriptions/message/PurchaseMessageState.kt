/*
 * Lists fixed purchase success screens as resource ids for icon, title, description and buttons,
 * which PurchaseMessageFragment reads. secondButton defaults to null, and null hides the second
 * button.
 */
package net.torvomex.app.ui.subscriptions.message

import net.torvomex.app.R

enum class PurchaseMessageState(
    val icon: Int,
    val title: Int,
    val description: Int,
    val firstButton: Int,
    val secondButton: Int? = null,
) {
    SUCCESS_FINANCIAL_SUPPORT(R.drawable.ic_success,
        R.string.success_purchase_title,
        R.string.success_financial_support_description,
        R.string.close),

    SUCCESS_NO_ADS_SUBSCRIBE(R.drawable.ic_success,
        R.string.success_purchase_title,
        R.string.success_no_ads_subscribe_description,
        R.string.close),
}
