/*
 * Lists three subscription states; the empty companion lets extension functions attach to it.
 */
package net.torvomex.viewdata.data.enums

/**
 * Subscription enum types.
 */
enum class SubscriptionState {
    ACTIVE,
    CANCELED,
    DISABLED;

    companion object
}
