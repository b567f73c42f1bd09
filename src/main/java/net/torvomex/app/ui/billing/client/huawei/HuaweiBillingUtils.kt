/*
 * Turns the Intent returned by the Huawei in-app purchase flow into a HuaweiBillingResult. The
 * Fragment extension parses the Intent through the IAP client, then reads the subscription id and
 * purchase token from the purchase JSON. A missing Intent, purchase data or field gives the failed
 * result.
 */
package net.torvomex.app.ui.billing.client.huawei

import android.content.Intent
import androidx.fragment.app.Fragment
import com.huawei.hms.iap.Iap
import net.torvomex.app.ui.billing.model.HuaweiBillingResult
import net.torvomex.app.ui.billing.type.PurchaseStatus
import org.json.JSONObject

object HuaweiBillingUtils {

    private const val SUBSCRIPTION_ID_KEY: String = "subscriptionId"
    private const val PURCHASE_TOKEN_KEY: String = "purchaseToken"

    fun Fragment.getPurchaseStatus(data: Intent?): HuaweiBillingResult {
        if (data == null) {
            return HuaweiBillingResult.failed
        }

        val purchaseResultInfo = Iap
            .getIapClient(requireContext())
            .parsePurchaseResultInfoFromIntent(data)

        val purchaseData = purchaseResultInfo
            .inAppPurchaseData
            ?.let { JSONObject(it) }
            ?: return HuaweiBillingResult.failed

        val subscriptionId = purchaseData.getStringOrNull(SUBSCRIPTION_ID_KEY)
            ?: return HuaweiBillingResult.failed

        val purchaseToken = purchaseData.getStringOrNull(PURCHASE_TOKEN_KEY)
            ?: return HuaweiBillingResult.failed

        // The field checks run before this, so a cancel that carries no purchase data still ends
        // as FAILED rather than CANCELED.
        val status = when (purchaseResultInfo.returnCode) {
            0 -> PurchaseStatus.SUCCESS
            // purchase cancelled by the user
            60000 -> PurchaseStatus.CANCELED
            else -> PurchaseStatus.FAILED
        }

        return HuaweiBillingResult(status, subscriptionId, purchaseToken)
    }
}
