/*
 * Downloads page source through one shared OkHttp client with 30-second connect and read timeouts,
 * turning a failed status or a missing body into ExtractorException.
 */
package com.galvotia.extractors.odysee_extractor.utils

import com.galvotia.extractors.odysee_extractor.exception.ExtractorException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object HttpUtility {

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * GETs the url with the given headers and returns the body. A failed status or an empty body
     * throws ExtractorException.
     */
    @Throws(Exception::class)
    fun downloadPageSource(url: String, headers: Map<String, String>): String {
        val request = Request.Builder().url(url).apply {
            // header replaces an earlier value of the same name instead of adding a second one.
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        // use closes the response on every path, including both throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw ExtractorException("Page request failed with code ${response.code}")
            }
            return response.body?.string() ?: throw ExtractorException("Page has no body")
        }
    }
}
