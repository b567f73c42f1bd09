package net.torvomex.io_network.models.authorization

import com.google.gson.annotations.SerializedName

/**
 * Represents a user's subscriptions.
 *
 * @property noAdsSubscription The subscription data for ad-free experience.
 * @property financialSupportSubscription The subscription data for financial support.
 */
data class UserSubscriptions(

    /**
     * The subscription data for an ad-free experience.
     * The property is nullable.
     */
    @SerializedName("subscription")
    val noAdsSubscription: SubscriptionData?,

    /**
     * The subscription data for financial support.
     * The property is nullable.
     */
    @SerializedName("donation_monthly")
    val financialSupportSubscription: SubscriptionData?
)
