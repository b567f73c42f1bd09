/*
 * Sends a nickname change, with the email and password, straight to ChangeNicknameRepository, and
 * fetches the user again through AuthorizationUseCase.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.repository.repositories.ChangeNicknameRepository

class ChangeNicknameUseCase(
    private val repository: ChangeNicknameRepository,
    private val authorizationUseCase: AuthorizationUseCase,
) {
    suspend fun changeNickname(email: String, password: String, newNickName: String) =
        repository.changeNickname(email, password, newNickName)

    suspend fun fetchUser() = authorizationUseCase.fetchUser()
}
