/*
 * Reports whether a billing client's backend can be used.
 */
package net.torvomex.app.ui.billing.client.api

interface IBillingConfig {
    val isAvailable: Boolean
}
