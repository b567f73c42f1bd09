/*
 * Wraps the authorization remote data source and converts its responses to view data. The
 * registration, token and user calls return Rx Singles that subscribe on the IO scheduler and
 * deliver results on the Android main thread. The suspend fetches are called directly. fetchUser
 * also caches the fetched user's id in userId, which only this class can set.
 */
package net.torvomex.repository.repositories

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.torvomex.io_network.converters.toViewData
import net.torvomex.io_network.models.authorization.LoginRequest
import net.torvomex.io_network.models.authorization.RegistrationRequest
import net.torvomex.io_network.sources.authorization.IAuthorizationRemoteDataSource
import net.torvomex.viewdata.data.models.authorization.UserViewData

class AuthorizationRepository(private val dataSource: IAuthorizationRemoteDataSource) {

    /**
     * Optional profile fields default to empty strings, and the response is reduced to its success
     * flag.
     */
    fun registerUser(
        email: String,
        password: String,
        nickname: String,
        name: String = "",
        surname: String = "",
        token: String = ""
    ): Single<Boolean> =
        dataSource.registerUser(
            RegistrationRequest(
                email,
                password,
                nickname,
                name,
                surname,
                token
            )
        ).map { it.success }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getToken(email: String, password: String) =
        dataSource.getToken(LoginRequest(email, password))
            .map { it.toViewData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun refreshToken(refreshToken: String) =
        dataSource.refreshToken(refreshToken)
            .map { it.toViewData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getUser(authToken: String) =
        dataSource.getUser(authToken)
            .map { it.toViewData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    suspend fun fetchUser(authToken: String): UserViewData? {
        // A null response leaves userId null, which clears any id cached by an earlier call.
        return dataSource.fetchUser(authToken)?.toViewData().also {
            userId = it?.id
        }
    }

    /**
     * Unlike fetchUser, this does not update userId.
     */
    suspend fun fetchUserWithRoles(authToken: String, id: String) =
        dataSource.fetchUserDataWithRoles(authToken, id).toViewData()

    /**
     * Written only by fetchUser; it stays null until that returns a user.
     */
    var userId: Long? = null
        private set
}
