/*
 * Gson maps the "success" and "message" JSON fields of a nickname-change reply; the message may be
 * null.
 */
package net.torvomex.io_network.models.change_nickname

import com.google.gson.annotations.SerializedName

data class ChangeNicknameResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("message") val message: String?
)
