/*
 * Wraps one UserData under "data" with a message and success flag.
 */
package net.torvomex.io_network.models.authorization

data class UserResponse(
    val message: String,
    val success: Boolean,
    val data: UserData
)
