/*
 * Builds multipart form bodies for registration, login and token refresh and hands them to an
 * injected AuthorizedApi, returning RxJava Singles. User lookups skip form building and delegate
 * straight to the same API, either as a Single or as suspend calls. Each form method first fills a
 * sorted map and then copies its entries into the form by name. The order of the parts therefore
 * follows the addFormDataPart calls, not the alphabetical key order of the map.
 */
package net.torvomex.io_network.sources.authorization

import io.reactivex.Single

import kotlin.collections.sortedMapOf

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.models.authorization.LoginRequest
import net.torvomex.io_network.models.authorization.RegistrationRequest
import net.torvomex.io_network.models.authorization.TokenResponse
import net.torvomex.io_network.models.authorization.UserResponse
import net.torvomex.io_network.models.authorization.UserWithRolesResponse

import okhttp3.MultipartBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthorizationRemoteDataSource: IAuthorizationRemoteDataSource, KoinComponent {

    /**
     * Koin resolves this lazily on first access, so an AuthorizedApi definition must be registered
     * before any method here runs.
     */
    private val authServerApi: AuthorizedApi by inject()

    /**
     * Sends the nickname, email, password, name and surname from the request, plus fixed device
     * fields where device_type is always android.
     */
    override fun registerUser(request: RegistrationRequest): Single<TokenResponse> {
        return MultipartBody.Builder()
                .apply {
                    setType(MultipartBody.FORM)

                    // Every key read below is put in this map, so each lookup finds an entry.
                    val data = sortedMapOf(
                            "user_login" to request.nickname,
                            "user_email" to request.email,
                            "device_token" to "device_token",
                            "device_type" to "android",
                            "user_pass" to request.password,
                            "first_name" to request.name,
                            "last_name" to request.surname
                    )
                    addFormDataPart("user_login", data["user_login"]!!)
                    addFormDataPart("user_email", data["user_email"]!!)
                    addFormDataPart("device_token", data["device_token"]!!)
                    addFormDataPart("device_type", data["device_type"]!!)
                    addFormDataPart("user_pass", data["user_pass"]!!)
                    addFormDataPart("first_name", data["first_name"]!!)
                    addFormDataPart("last_name", data["last_name"]!!)
                }
                .build()
                .let { body -> authServerApi.postRegistration(body) }
    }

    /**
     * Exchanges credentials for a token, and the email goes out under the form name login.
     */
    override fun getToken(request: LoginRequest): Single<TokenResponse> {
        return MultipartBody.Builder()
                .apply {
                    setType(MultipartBody.FORM)

                    // The login, password and client_secret parts are added in that order
                    // regardless of how the map sorts them.
                    val data = sortedMapOf(
                            "login" to request.email,
                            "password" to request.password,
                            "client_secret" to "CLIENT_SECRET_PLACEHOLDER"
                    )
                    addFormDataPart("login", data["login"]!!)
                    addFormDataPart("password", data["password"]!!)
                    addFormDataPart("client_secret", data["client_secret"]!!)
                }
                .build()
                .let { body -> authServerApi.postAuthorizationToken(body) }
    }

    /**
     * Uses the same postAuthorizationToken call as getToken, but sends refresh_token in place of
     * login and password.
     */
    override fun refreshToken(refreshToken: String): Single<TokenResponse> {
        return MultipartBody.Builder()
                .apply {
                    setType(MultipartBody.FORM)

                    val data = sortedMapOf(
                            "refresh_token" to refreshToken,
                            "client_secret" to "CLIENT_SECRET_PLACEHOLDER"
                    )
                    addFormDataPart("refresh_token", data["refresh_token"]!!)
                    addFormDataPart("client_secret", data["client_secret"]!!)
                }
                .build()
                .let { body -> authServerApi.postAuthorizationToken(body) }
    }

    /**
     * Passes the API's Single back to the caller unchanged.
     */
    override fun getUser(authToken: String): Single<UserResponse> {
        return authServerApi.getUserData()
    }

    /**
     * Suspends until the API returns the current user.
     */
    override suspend fun fetchUser(authToken: String): UserResponse {
        return authServerApi.getUser()
    }

    /**
     * Forwards only userId to the API call.
     */
    override suspend fun fetchUserDataWithRoles(authToken: String, userId: String): UserWithRolesResponse {
        return authServerApi.fetchUserDataWithRoles(userId)
    }
}
