/*
 * Scrapes a Rumble embed page and returns its MP4 URLs for a fixed set of qualities. It takes the
 * video id from the URL, downloads the page with a Koin-provided OkHttp client, and locates the
 * JSON assigned to that id in the page source. Each step returns null on failure, and extract
 * turns any null into an empty list. The call blocks, and MediaExtractor runs it on the IO
 * scheduler.
 */
package com.galvotia.mediaextractor.controllers

import com.galvotia.mediaextractor.extensions.getJSONObjectOrNull
import com.galvotia.mediaextractor.extensions.getStringOrNull
import com.galvotia.mediaextractor.extensions.takeWhileBraceIsOpen
import com.galvotia.mediaextractor.models.MediaExtractionResult
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class RumbleController: KoinComponent {

    companion object {
        private const val JSON_OBJECT_MP4_VIDEOS = "mp4"
        private const val JSON_OBJECT_WITH_VIDEOS = "ua"
        private const val JSON_ITEM_URL = "url"
        private const val VIDEO_ID_REGEX = "(?<=rumble.com/embed/).*/"
    }

    /**
     * Resolved from Koin under the RUMBLE_EXTRACTOR qualifier, so a client with that name must be
     * registered.
     */
    private val okHttpClient: OkHttpClient by inject(named("RUMBLE_EXTRACTOR"))
    /**
     * Ascending quality keys looked up under ua.mp4. Results follow this order, and a quality
     * missing from the JSON is skipped.
     */
    private val availableQuality = arrayOf(360, 480, 720, 1080)

    fun extract(url: String): List<MediaExtractionResult> {
        val videoId = fetchVideoIdFromUrl(url) ?: return emptyList()
        val sourceCode = fetchSourceCode(url) ?: return emptyList()
        val json = fetchJsonFromSourceCode(sourceCode, videoId) ?: return emptyList()

        // For example, if ua.mp4 holds entries "480" and "1080", each with a url, the result is
        // two items of quality 480 and 1080. A missing ua or mp4 object gives an empty list.
        return json
            .getJSONObjectOrNull(JSON_OBJECT_WITH_VIDEOS)
            ?.getJSONObjectOrNull(JSON_OBJECT_MP4_VIDEOS)
            ?.let { mp4VideosJson ->
                availableQuality.mapNotNull { quality ->
                    mp4VideosJson
                        .getJSONObjectOrNull(quality.toString())
                        ?.getStringOrNull(JSON_ITEM_URL)
                        ?.let { url ->
                            MediaExtractionResult(url = url, quality = quality)
                        }
                }
            } ?: emptyList()
    }

    // The match ends with the trailing slash, which is dropped
    private fun fetchVideoIdFromUrl(url: String): String? =
        Regex(VIDEO_ID_REGEX).find(url)?.value?.dropLast(1)

    private fun fetchSourceCode(url: String): String? {
        // runCatching swallows network and I/O failures and turns them into null, and a missing
        // body also gives null.
        return runCatching {
            okHttpClient.newCall(
                Request.Builder()
                    .url(url)
                    .get()
                    .build()
            ).execute().body?.string()
        }.getOrNull()
    }

    // Reads the JSON object assigned to ["<videoId>"]= in the page source
    private fun fetchJsonFromSourceCode(sourceCode: String, videoId: String): JSONObject? {
        val decodedIndex = sourceCode.indexOf("[\"${videoId}\"]=")
        return if (decodedIndex != -1) {
            // Parsing starts right after the marker. JSONObject throws JSONException on malformed
            // text, and that exception escapes extract instead of producing an empty list.
            sourceCode.substring(decodedIndex + "[\"${videoId}\"]=".length)
                .takeWhileBraceIsOpen()
                .run { JSONObject(this) }
        } else null
    }
}
