/*
 * Three outcomes a purchase can end with: success, cancellation or failure.
 */
package net.torvomex.app.ui.billing.type

enum class PurchaseStatus {
    SUCCESS, CANCELED, FAILED
}
