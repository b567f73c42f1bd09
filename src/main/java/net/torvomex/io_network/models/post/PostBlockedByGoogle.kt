/*
 * Carries a single post id, read by Gson from the uppercase ID key.
 */
package net.torvomex.io_network.models.post

import com.google.gson.annotations.SerializedName

data class PostBlockedByGoogle(
    @SerializedName("ID")
    val id: Int
)
