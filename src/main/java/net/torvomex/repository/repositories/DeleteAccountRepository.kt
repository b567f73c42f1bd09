/*
 * Forwards account deletion straight to the remote data source and returns its response unchanged,
 * with no token handling or local cleanup.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_network.models.base.BaseResponse
import net.torvomex.io_network.sources.delete_account.DeleteAccountRemoteDataSource

class DeleteAccountRepository(
    private val rds: DeleteAccountRemoteDataSource
) {

    suspend fun deleteAccount(): BaseResponse<*>  {
        return rds.deleteAccount()
    }

}
