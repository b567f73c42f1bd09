/*
 * Carries an authorization result: success flag, expiry, and both token strings.
 */
package net.torvomex.viewdata.data.models.authorization

data class TokenViewData(
    val success: Boolean,
    val expiresIn: Int,
    val authorizationToken: String,
    val refreshToken: String
)
