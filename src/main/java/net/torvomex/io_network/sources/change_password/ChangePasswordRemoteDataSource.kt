/*
 * Forwards the current and new password to the authorized API in one call and returns its untyped
 * BaseResponse.
 */
package net.torvomex.io_network.sources.change_password

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.base.BaseResponse

class ChangePasswordRemoteDataSource(private val authorizedApi: AuthorizedApi) {

    suspend fun changePassword(currentPassword: String, newPassword: String): BaseResponse<*> {
        return authorizedApi.changePassword(currentPassword, newPassword)
    }
}
