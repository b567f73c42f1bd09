/*
 * Builds a Google Play billing event from a bare product ID and type, and creates its
 * product-details query entry once at construction.
 */
package net.torvomex.app.ui.billing.client.google.model

import com.android.billingclient.api.QueryProductDetailsParams

import net.torvomex.app.ui.billing.client.api.type.ProductType
import net.torvomex.app.ui.billing.client.google.utils.QueryProductDetailsParamsUtils

class OnlyGoogleBillingEvent(
    productId: String,
    override val googleBillingProductType: ProductType,
    override val manageSubscriptionUrl: String = ""
) : GooglePlayBillingEvent {
    /**
     * Built eagerly from the constructor's productId and type, so the query entry always matches
     * the declared googleBillingProductType.
     */
    override val googleBillingProduct: QueryProductDetailsParams.Product = QueryProductDetailsParamsUtils.buildProductBy(productId, googleBillingProductType)
}
