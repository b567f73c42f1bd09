/*
 * Passes password-reset requests straight to AuthorizedApi. One call asks the server to email a
 * reset, and the other sets a new password from the login, key and password. Responses and
 * exceptions pass through unchanged.
 */
package net.torvomex.io_network.sources.forgot_password

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.authorization.ChangePasswordResponse

class ForgotPasswordRemoteDataSource (
    private val restApi: AuthorizedApi) {
    suspend fun sendResetPasswordEmail(email: String): ChangePasswordResponse {
        return restApi.sendResetPasswordEmail(email)
    }

    suspend fun setNewPassword(
        login: String,
        key: String,
        password: String
    ): ChangePasswordResponse {
        return restApi.setNewPassword(login, key, password)
    }


}
