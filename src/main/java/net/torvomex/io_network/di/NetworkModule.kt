package net.torvomex.io_network.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import net.torvomex.app.data.AppData
import net.torvomex.io_network.R
import net.torvomex.io_network.api.ApiErrorHandler
import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.interceptors.AuthInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's base URL: the system property wins over the string resource base_url. It must be
 * the host root, since the API paths are given both with and without a leading slash.
 */
const val BASE_URL_PROPERTY = "torvomex.base_url"

/**
 * The HTTP stack of both APIs: one OkHttp client, whose AuthInterceptor adds the stored token to
 * every request, and one Retrofit over it.
 */
val remoteDataSourceModule = module {

    single<Gson> { GsonBuilder().setLenient().create() }

    single { OkHttpClient.Builder().addInterceptor(AuthInterceptor()).build() }

    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: androidContext().getString(R.string.base_url))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    single { get<Retrofit>().create(MainApi::class.java) }

    single { get<Retrofit>().create(AuthorizedApi::class.java) }

    single { ApiErrorHandler(androidContext(), get()) }

    // A factory, so AuthInterceptor reads the token saved last, not the one of the first request.
    factory(named("AUTH_TOKEN_QUALIFIER")) { get<AppData>().authorizationToken }
}
