/*
 * Describes a billing event for a Huawei product, adding its product id, price type, subscription
 * management URL and default price.
 */
package net.torvomex.app.ui.billing.client.huawei.model

import net.torvomex.app.ui.billing.client.api.model.IBillingEvent

interface HuaweiBillingEvent : IBillingEvent {

    val huaweiProductId: String

    val huaweiPriceType: Int

    val manageSubscriptionUrl: String

    val defaultPrice: String
}
