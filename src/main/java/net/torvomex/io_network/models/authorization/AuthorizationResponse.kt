/*
 * Gson model of a token response, reading snake_case JSON keys such as access_token into camelCase
 * properties.
 */
package net.torvomex.io_network.models.authorization

import com.google.gson.annotations.SerializedName

data class AuthorizationResponse(
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
) {
}
