/*
 * Carries out price lookup, purchase launch and cancellation against Huawei in-app purchases for
 * events that must be HuaweiBillingEvent. Each public method first casts its event, and throws
 * IllegalArgumentException for any other kind. Prices come from a suspended product-info request,
 * with the event's default price used when nothing usable returns. Purchases are started through
 * the IAP purchase intent, and any result arrives through the activity result with
 * HUAWEI_BILLING_REQUEST_KEY.
 */
package net.torvomex.app.ui.billing.client.huawei

import android.annotation.SuppressLint
import android.content.Context

import androidx.fragment.app.Fragment

import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.StartIapActivityReq

import net.torvomex.app.extensions.await
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.client.huawei.model.HuaweiBillingEvent
import net.torvomex.app.utils.openTab

@SuppressLint("RestrictedApi")
internal class HuaweiBillingClient(
    private val context: Context
) : IBillingClient {

    /**
     * Created on first use, so building the client alone makes no IAP call.
     */
    private val iapClient: IapClient by lazy {
        Iap.getIapClient(context)
    }

    override suspend fun price(event: IBillingEvent): String {
        val event = event.toHuaweiEventOrThrow()
        val req = ProductInfoReq().apply {
            priceType = event.huaweiPriceType
            productIds = listOf(event.huaweiProductId)
        }
        val task = iapClient.obtainProductInfo(req).await()
        val result = task.getOrNull()
        // A failed request, an empty product list or a missing price all fall back to
        // event.defaultPrice; only the first product returned is used.
        return result?.productInfoList?.firstOrNull()?.price ?: event.defaultPrice
    }

    override fun launch(fragment: Fragment, event: IBillingEvent) {
        val event = event.toHuaweiEventOrThrow()
        val req = PurchaseIntentReq().apply {
            productId = event.huaweiProductId
            priceType = event.huaweiPriceType
        }
        iapClient.createPurchaseIntent(req)
            .addOnSuccessListener { result ->
                if (result.status.hasResolution()) {
                    result.status.startResolutionForResult(
                        fragment.requireActivity(),
                        HUAWEI_BILLING_REQUEST_KEY
                    )
                }
            }
    }

    override fun cancel(fragment: Fragment, event: IBillingEvent) {
        val event = event.toHuaweiEventOrThrow()
        // Cancellation only opens the event's manageSubscriptionUrl in a tab; it makes no IAP
        // call.
        fragment.requireActivity().openTab(event.manageSubscriptionUrl)
    }

    private fun openScreenManageSubscription(fragment: Fragment) {
        val req = StartIapActivityReq().apply {
            type = StartIapActivityReq.TYPE_SUBSCRIBE_MANAGER_ACTIVITY
        }
        iapClient.startIapActivity(req)
            .addOnSuccessListener { result ->
                result.startActivity(fragment.requireActivity())
            }
    }

    companion object {
        /**
         * Request code given to startResolutionForResult, so the activity's result handler can
         * tell this purchase result apart from others.
         */
        const val HUAWEI_BILLING_REQUEST_KEY = 65
    }
}




private fun IBillingEvent.toHuaweiEventOrThrow(): HuaweiBillingEvent {
    return this as? HuaweiBillingEvent
        ?: throw IllegalArgumentException("HuaweiBillingClient require HuaweiBillingEvent")
}
