/*
 * Defines the remote authorization contract. Registration, login and refresh each yield a
 * TokenResponse wrapped in an RxJava Single. fetchUser and fetchUserDataWithRoles are suspend
 * functions for coroutine callers.
 */
package net.torvomex.io_network.sources.authorization

import io.reactivex.Single

import net.torvomex.io_network.models.authorization.LoginRequest
import net.torvomex.io_network.models.authorization.RegistrationRequest
import net.torvomex.io_network.models.authorization.TokenResponse
import net.torvomex.io_network.models.authorization.UserResponse
import net.torvomex.io_network.models.authorization.UserWithRolesResponse

interface IAuthorizationRemoteDataSource {
    fun registerUser(request: RegistrationRequest): Single<TokenResponse>
    fun getToken(request: LoginRequest): Single<TokenResponse>
    fun refreshToken(refreshToken: String): Single<TokenResponse>
    fun getUser(authToken: String): Single<UserResponse>
    /**
     * Coroutine counterpart to getUser that returns the response directly instead of a Single.
     */
    suspend fun fetchUser(authToken: String): UserResponse
    suspend fun fetchUserDataWithRoles(authToken: String, userId: String): UserWithRolesResponse
}
