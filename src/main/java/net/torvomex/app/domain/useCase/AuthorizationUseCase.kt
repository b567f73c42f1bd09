/*
 * Thin domain layer over AuthorizationRepository. Registration and token calls pass straight
 * through as RxJava Singles, while user lookups are suspend calls that replace a null token or id
 * with an empty string. saveUserDataToAppData reads the stored token, fetches the user and caches
 * its priority role and ads-disabled flag in AppData, so a token must be saved there first.
 */
package net.torvomex.app.domain.useCase

import io.reactivex.Single
import net.torvomex.app.data.AppData
import net.torvomex.repository.repositories.AuthorizationRepository
import net.torvomex.viewdata.data.models.authorization.TokenViewData
import net.torvomex.viewdata.data.models.authorization.UserViewData

class AuthorizationUseCase(
    private val repository: AuthorizationRepository,
    private val appData: AppData,
) {
    fun registerUser(
        email: String,
        password: String,
        nickname: String,
        name: String = "",
        surname: String = "",
        token: String = "",
    ): Single<Boolean> = repository.registerUser(email, password, nickname, name, surname, token)

    fun getToken(email: String, password: String): Single<TokenViewData> =
        repository.getToken(email, password)

    fun refreshToken(refreshToken: String): Single<TokenViewData> =
        repository.refreshToken(refreshToken)

    /**
     * The default is read from appData at each call, so leaving out the argument uses whatever
     * token is stored at that moment.
     */
    suspend fun fetchUser(authToken: String? = appData.authorizationToken): UserViewData? =
        repository.fetchUser(authToken.orEmpty())

    suspend fun fetchUserWithRoles(authToken: String?, id: String?): UserViewData? =
        repository.fetchUserWithRoles(authToken.orEmpty(), id.orEmpty())

    suspend fun saveUserDataToAppData() {
        val authorizationToken = appData.authorizationToken
        // A null user leaves the cached role and flag unchanged.
        val userData = fetchUser(authorizationToken) ?: return
        appData.saveAuthorizationRole(userData.priorityRole)
        appData.savePurchasedSubscription(userData.isAdsDisabled)
    }
}
