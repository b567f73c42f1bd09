/*
 * Maps each SubscriptionType value to its drawable and string resource IDs through two extension
 * properties, each an exhaustive when over the same two enum constants.
 */
package net.torvomex.app.ui.subscriptions.type

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import net.torvomex.app.R
import net.torvomex.viewdata.data.enums.SubscriptionType

/**
 * The when has no else branch, so adding a SubscriptionType constant stops compilation until both
 * icon and title map it.
 */
@get:DrawableRes
@Suppress("WeakerAccess")
val SubscriptionType.icon: Int
    get() = when (this) {
        SubscriptionType.NO_ADS -> R.drawable.ic_subscription
        SubscriptionType.FINANCIAL_SUPPORT -> R.drawable.ic_financial_support
    }

@get:StringRes
@Suppress("WeakerAccess")
val SubscriptionType.title: Int
    get() = when (this) {
        SubscriptionType.NO_ADS -> R.string.subscription_card_no_ads_title
        SubscriptionType.FINANCIAL_SUPPORT -> R.string.subscription_card_financial_support_title
    }
