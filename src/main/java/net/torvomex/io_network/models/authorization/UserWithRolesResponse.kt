package net.torvomex.io_network.models.authorization

/**
 * Response containing user data along with roles.
 *
 * @property message A message describing the operation result.
 * @property success A flag indicating the success or failure of the operation.
 * @property user The user data received from the response.
 */
data class UserWithRolesResponse(
    val message: String,
    val success: Boolean,
    val user: UserData
)
