/*
 * Asks the authorized API to delete the account in one call that takes no arguments and returns an
 * untyped BaseResponse.
 */
package net.torvomex.io_network.sources.delete_account

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.base.BaseResponse

class DeleteAccountRemoteDataSource(private val authApi: AuthorizedApi) {

    suspend fun deleteAccount(): BaseResponse<*> = authApi.deleteAccount()
}
