/*
 * Serves NewPipe's page downloads over OkHttp: get issues a plain GET and wraps the status code
 * and the body text in a Response, without throwing on error statuses. Instances come only from
 * Builder.build.
 */
package com.galvotia.utils

import com.galvotia.extractors.newpipe_extractor.downloader.Downloader
import com.galvotia.extractors.newpipe_extractor.downloader.Response
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The Downloader NewPipe fetches pages with, over OkHttp. Build it through Builder.build().
 */
class PeerTubeDownloader private constructor(private val client: OkHttpClient) : Downloader() {

    override fun get(url: String): Response {
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            return Response(response.code, response.body?.string() ?: "")
        }
    }

    class Builder {

        companion object {

            /**
             * Each call creates a new client, so downloaders share no connection pool.
             */
            fun build(): PeerTubeDownloader = PeerTubeDownloader(
                OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
        }
    }
}
