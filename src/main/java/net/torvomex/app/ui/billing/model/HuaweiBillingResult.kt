/*
 * Carries one Huawei purchase outcome: its status, subscription id and purchase token.
 */
package net.torvomex.app.ui.billing.model

import net.torvomex.app.ui.billing.type.PurchaseStatus

data class HuaweiBillingResult(
    val status: PurchaseStatus,
    val subscriptionId: String,
    val purchaseToken: String,
) {
    companion object {
        /**
         * Built anew on each access, with FAILED status.
         */
        val failed: HuaweiBillingResult
            get() = HuaweiBillingResult(PurchaseStatus.FAILED, "", "")
    }
}
