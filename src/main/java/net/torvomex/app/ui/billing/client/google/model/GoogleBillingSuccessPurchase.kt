/*
 * Holds the product IDs of a purchase that completed successfully.
 */
package net.torvomex.app.ui.billing.client.google.model

internal data class GoogleBillingSuccessPurchase(
    val products: List<String>
)
