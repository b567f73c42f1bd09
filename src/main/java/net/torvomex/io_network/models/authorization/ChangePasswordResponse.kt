/*
 * Gson model of a password-change result that reads the JSON key success into isSuccess. The
 * message field is optional.
 */
package net.torvomex.io_network.models.authorization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChangePasswordResponse(
    @SerializedName("success")
    val isSuccess: Boolean,
    @SerializedName("message")
    val message: String? = null
) {
}
