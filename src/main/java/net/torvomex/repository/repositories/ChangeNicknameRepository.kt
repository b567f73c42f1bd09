/*
 * Passes a nickname change, authenticated by email and password, straight to the remote data
 * source and returns its response unchanged.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_network.models.change_nickname.ChangeNicknameResponse
import net.torvomex.io_network.sources.change_nickname.ChangeNicknameRemoteDataSource

class ChangeNicknameRepository(private val rds: ChangeNicknameRemoteDataSource) {
    suspend fun changeNickname(email: String, password: String, newNickname: String): ChangeNicknameResponse {
        return rds.changeNickname(email, password, newNickname)
    }
}
