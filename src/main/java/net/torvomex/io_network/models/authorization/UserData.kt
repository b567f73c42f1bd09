/*
 * Decodes one user record; the nested subscription, priority role and "global_subscription" object
 * may be absent.
 */
package net.torvomex.io_network.models.authorization

import com.google.gson.annotations.SerializedName

/**
 * These null defaults apply to Kotlin callers only; Gson skips the constructor, so an absent key
 * also ends up null.
 */
data class UserData(
    @SerializedName("ID")
    val id: Long,
    @SerializedName("user_email")
    val email: String,
    @SerializedName("user_login")
    val userLogin: String,
    @SerializedName("user_nicename")
    val userNicename: String?,
    @SerializedName("user_registered")
    val userRegistered: String,
    @SerializedName("roles")
    val roles: List<String>,
    @SerializedName("subscription")
    val subscription: Subscription? = null,
    @SerializedName("priority_role")
    val priorityRole: String? = null,
    @SerializedName("global_subscription")
    val subscriptionData: UserSubscriptions? = null
)
