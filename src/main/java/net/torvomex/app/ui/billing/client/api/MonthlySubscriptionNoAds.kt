/*
 * Describes the ad-free monthly subscription as one event that the Google Play, Torvomex and
 * Huawei clients can all accept. It carries what each backend reads. The Torvomex client uses the
 * two constructor URLs and the fixed price text. The Google client reads the product type and the
 * query product. The Huawei client reads the price type and product ID.
 */
package net.torvomex.app.ui.billing.client.api

import com.android.billingclient.api.QueryProductDetailsParams
import net.torvomex.app.ui.billing.client.api.type.ProductType
import net.torvomex.app.ui.billing.client.torvomex.model.TorvomexBillingEvent
import net.torvomex.app.ui.billing.client.google.model.GooglePlayBillingEvent
import net.torvomex.app.ui.billing.client.huawei.model.HuaweiBillingEvent

data class MonthlySubscriptionNoAds(
    override val webUrl: String,
    override val manageSubscriptionUrl: String,
) : GooglePlayBillingEvent, TorvomexBillingEvent, HuaweiBillingEvent {

    override val googleBillingProductType: ProductType = ProductType.SUBSCRIPTION

    /**
     * Builds a new Product on each read, with the type key "subs" taken from
     * ProductType.SUBSCRIPTION.
     */
    override val googleBillingProduct: QueryProductDetailsParams.Product
        get() = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(GOOGLE_BILLING_PRODUCT_ID)
            .setProductType(ProductType.SUBSCRIPTION.googleBillingKey)
            .build()

    /**
     * Fixed text that the Torvomex client returns as the price, not a price fetched from a store.
     */
    override val defaultPrice: String
        get() = "4.99 EUR"
    override val huaweiPriceType: Int
        get() = 2
    override val huaweiProductId: String
        get() = HUAWEI_BILLING_PRODUCT_ID

    companion object {
        const val GOOGLE_BILLING_PRODUCT_ID = "no_ads_monthly"
        const val HUAWEI_BILLING_PRODUCT_ID = "no_ads_monthly"
    }
}
