/*
 * Converts between SubscriptionState values and their string keys: key maps each state to one
 * fixed string, and the lookups scan every value for a matching key.
 */
package net.torvomex.io_network.models.subscriptions

import net.torvomex.viewdata.data.enums.SubscriptionState

/**
 * An unknown key yields the default, which is DISABLED unless the caller passes another.
 */
fun SubscriptionState.Companion.findByKeyOrDefault(key: String, default: SubscriptionState = SubscriptionState.DISABLED) = findByKey(key) ?: default

fun SubscriptionState.Companion.findByKey(key: String): SubscriptionState? = SubscriptionState.values().find { state -> state.key == key }

val SubscriptionState.key: String
    get() {
        return when (this) {
            SubscriptionState.ACTIVE -> "running"
            SubscriptionState.DISABLED -> "not-running"
            SubscriptionState.CANCELED -> "cancelled"
        }
    }
