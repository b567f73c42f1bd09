/*
 * Wraps an AuthorizationResponse under "data" with a message and success flag.
 */
package net.torvomex.io_network.models.authorization

data class TokenResponse(
    val message: String,
    val success: Boolean,
    val data: AuthorizationResponse
)
