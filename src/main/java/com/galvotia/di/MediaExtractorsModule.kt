/*
 * Registers Koin definitions for the media extractors: a Retrofit-backed VimeoApi that one
 * VimeoController receives, and an OkHttpClient bound under a name for the Rumble side. Both
 * modules are exported together as one list.
 */
package com.galvotia.di

import com.galvotia.mediaextractor.MediaExtractor
import com.galvotia.mediaextractor.api.VimeoApi
import com.galvotia.mediaextractor.controllers.VimeoController
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Vimeo host, which the "galvotia.vimeo.url" system property can replace.
 */
const val VIMEO_URL_PROPERTY = "galvotia.vimeo.url"

private val vimeoModule = module {
    single<VimeoApi> {
        // Koin builds this singleton on its first lookup, so the system property must be set
        // before then to take effect.
        Retrofit.Builder()
            .baseUrl(System.getProperty(VIMEO_URL_PROPERTY, MediaExtractor.Builder.VIMEO_URL))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VimeoApi::class.java)
    }
    single { VimeoController(get()) }
}

private val rumbleModule = module {
    // Lookups must pass the same named qualifier; an unqualified OkHttpClient request does not
    // resolve to this client.
    single(named("RUMBLE_EXTRACTOR")) {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}

val mediaExtractorsModule: List<Module> = listOf(vimeoModule, rumbleModule)
