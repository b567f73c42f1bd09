package net.torvomex.app.ui.billing.client.google.model

/**
 * Pending покупки в процессе обработки.
 */
internal data class GoogleBillingPurchaseProcessing(
    val productsId: List<String>,
    val processing: Boolean,
)
