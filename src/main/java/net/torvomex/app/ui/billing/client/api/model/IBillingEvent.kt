/*
 * Marker type that billing clients take and cast to their own event type.
 */
package net.torvomex.app.ui.billing.client.api.model

interface IBillingEvent
