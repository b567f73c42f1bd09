/*
 * Forwards a password change, given the current and new password, to the remote data source and
 * returns its result.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_network.sources.change_password.ChangePasswordRemoteDataSource

class ChangePasswordRepository(private val rds: ChangePasswordRemoteDataSource) {

    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ) = rds.changePassword(currentPassword, newPassword)
}
