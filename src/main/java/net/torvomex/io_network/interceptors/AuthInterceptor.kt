/*
 * Adds a bearer Authorization header to each outgoing OkHttp request, using a token that Koin
 * resolves under the AUTH_TOKEN_QUALIFIER name.
 */
package net.torvomex.io_network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class AuthInterceptor : Interceptor, KoinComponent {

    /**
     * The token is looked up anew on each request rather than kept in a field.
     */
    private fun getToken(): String =
        get(named("AUTH_TOKEN_QUALIFIER"))

    override fun intercept(chain: Interceptor.Chain): Response {
        // The header() call replaces any Authorization header that the request already carries.
        val request = chain
            .request()
            .newBuilder()
            .header("Authorization", "Bearer ${getToken()}")
            .build()

        return chain.proceed(request)
    }
}
