/*
 * Holds price, currency and a status read from "subscription_status", all as strings.
 */
package net.torvomex.io_network.models.authorization

import com.google.gson.annotations.SerializedName

data class SubscriptionData(
    @SerializedName("price")
    val price: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("subscription_status")
    val status: String,
)
