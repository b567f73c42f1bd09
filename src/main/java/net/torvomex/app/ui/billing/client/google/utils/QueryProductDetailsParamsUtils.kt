/*
 * Builds Google Play product-details query entries from a product ID and the app's ProductType,
 * which supplies the Play product-type key.
 */
package net.torvomex.app.ui.billing.client.google.utils

import com.android.billingclient.api.QueryProductDetailsParams

import net.torvomex.app.ui.billing.client.api.type.ProductType

internal object QueryProductDetailsParamsUtils {

    fun buildProductBy(productId: String, type: ProductType): QueryProductDetailsParams.Product {
        return QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(type.googleBillingKey)
            .build()
    }
}
