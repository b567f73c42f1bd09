/*
 * Forwards a password change, with the current and the new password, unchanged to
 * ChangePasswordRepository.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.repository.repositories.ChangePasswordRepository

class ChangePasswordUseCase(
    private val repository: ChangePasswordRepository,
) {
    suspend fun changePassword(currentPassword: String, newPassword: String) = repository.changePassword(currentPassword, newPassword)
}
