/*
 * Product kinds, each paired with its Google Play Billing type key.
 */
package net.torvomex.app.ui.billing.client.api.type

enum class ProductType(val googleBillingKey: String) {
    SUBSCRIPTION("subs"),
    ONE_TIME("inapp")
}
