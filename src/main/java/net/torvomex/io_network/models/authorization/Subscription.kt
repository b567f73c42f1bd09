/*
 * Holds one subscription record decoded by Gson, each field bound to the JSON key in its
 * annotation; productName has none, so it reads the key "productName". Start and end dates each
 * come twice, as a Long timestamp and as a string.
 */
package net.torvomex.io_network.models.authorization

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without calling this constructor, so a missing key leaves a field null or zero
 * despite its non-null type.
 */
data class Subscription(
    @SerializedName("subscribe")
    val subscribe: String,
    @SerializedName("subscription_account")
    val subscriptionAccount: String,
    val productName: String,
    @SerializedName("subscription_id")
    val subscriptionID: String,
    @SerializedName("subscription_collection_method")
    val subscriptionCollectionMethod: String,
    @SerializedName("subscription_customer")
    val subscriptionCustomer: String,
    @SerializedName("planId")
    val planID: String,
    @SerializedName("quantity")
    val quantity: Long,
    @SerializedName("start_date_timestamp")
    val startDateTimestamp: Long,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date_timestamp")
    val endDateTimestamp: Long,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("isAddsDisabled")
    val isAdsDisabled: Boolean
)
