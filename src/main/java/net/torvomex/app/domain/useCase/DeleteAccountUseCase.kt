/*
 * Deletes the account through the repository and returns whether the response counts as success.
 * The stored auth data in AppData is cleared only on success, so a failed delete leaves it in
 * place.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.app.data.AppData
import net.torvomex.app.data.clearAuthData
import net.torvomex.io_network.models.base.isSuccess
import net.torvomex.repository.repositories.DeleteAccountRepository

class DeleteAccountUseCase(
    private val appData: AppData,
    private val repo: DeleteAccountRepository,
) {
    suspend fun deleteAccount(): Boolean{
        return repo.deleteAccount()
            .also {
                if (it.isSuccess()) appData.clearAuthData()
            }.isSuccess()
    }
}
