/*
 * Forwards both password-reset calls to ForgotPasswordRepository: one sends the reset email, the
 * other sets a new password from a login and key. Both return a ChangePasswordResponse.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.io_network.models.authorization.ChangePasswordResponse
import net.torvomex.repository.repositories.ForgotPasswordRepository

class ForgotPasswordUseCase(
    private val repository: ForgotPasswordRepository,
) {
        suspend fun sendResetPasswordEmail(email: String): ChangePasswordResponse = repository.sendResetPasswordEmail(email)
        suspend fun setNewPassword(login: String, key: String, password: String): ChangePasswordResponse = repository.setNewPassword(login, key, password)
}
