/*
 * Thin suspend wrapper that forwards reset-email requests and new-password submissions straight to
 * the remote source and returns its ChangePasswordResponse unchanged.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_network.models.authorization.ChangePasswordResponse
import net.torvomex.io_network.sources.forgot_password.ForgotPasswordRemoteDataSource

class ForgotPasswordRepository(private val rds: ForgotPasswordRemoteDataSource) {
    // Отправить запрос для сброса пароля
    suspend fun sendResetPasswordEmail(email: String): ChangePasswordResponse = rds.sendResetPasswordEmail(email)

    // Установка нового пароля
    suspend fun setNewPassword(login: String, key: String, password: String): ChangePasswordResponse =
        rds.setNewPassword(login, key, password)
}
