/*
 * Names the subscription menu actions the fragment matches by item id.
 */
package net.torvomex.app.ui.subscriptions

enum class SubscriptionActions {
    CANCEL,
    CHANGE
}
