/*
 * Builds, on every read, a sample list of two unsubscribed options, NO_ADS and FINANCIAL_SUPPORT,
 * using the default price.
 */
@file:JvmName("SubscriptionKt")

package net.torvomex.app.ui.subscriptions.model

import net.torvomex.viewdata.data.enums.SubscriptionType

val Subscription.Companion.dummy: List<Subscription>
    get() = listOf(
        Subscription(isSubscribed = false, type = SubscriptionType.NO_ADS),
        Subscription(isSubscribed = false, type = SubscriptionType.FINANCIAL_SUPPORT),
    )
