/*
 * Sends a nickname change to the authorized API together with the email and password, and returns
 * the server's ChangeNicknameResponse unchanged.
 */
package net.torvomex.io_network.sources.change_nickname

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.change_nickname.ChangeNicknameResponse

class ChangeNicknameRemoteDataSource(private val restApi: AuthorizedApi) {

    suspend fun changeNickname(email: String, password: String, newNickname: String): ChangeNicknameResponse =
        restApi.changeNickname(email, password, newNickname)

}
