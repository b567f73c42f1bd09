/*
 * Retrofit endpoint returning a Vimeo video's config JSON as a loosely typed map.
 */
package com.galvotia.mediaextractor.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface VimeoApi {

    @GET("/video/{id}/config")
    fun getVimeoVideo(@Path("id") id: Int): Single<Map<String, Any>>
}
