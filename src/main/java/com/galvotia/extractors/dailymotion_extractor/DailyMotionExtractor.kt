/*
 * Turns a DailyMotion video id into a list of playable streams. It fetches the video's embed page
 * over HTTP and cuts the "qualities" JSON out of it with a regex. Gson parses that JSON into
 * Quality, and parseVideoStreams flattens the per-resolution lists into VideoStream entries. The
 * Builder gathers a debug flag and an optional OkHttpClient.Builder; the constructor builds the
 * client once, and every call to extract reuses it.
 */
package com.galvotia.extractors.dailymotion_extractor

import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class DailyMotionExtractor private constructor(builder: DailyMotionExtractor.Builder) {

    private val client: OkHttpClient
    private var debug: Boolean = false
    private val gson = Gson()

    init {
        this.debug = builder.debug
        // Without a supplied builder, a default OkHttpClient.Builder is used, so callers never
        // have to configure networking.
        this.client = (builder.okHttpClientBuilder ?: OkHttpClient.Builder()).build()
    }

    fun extract(videoId: String): Single<DailyMotionExtraction> {
        // Deferring means the page is fetched only on subscription, and again on each new
        // subscription; anything thrown inside the try is emitted as an error rather than thrown
        // to the caller.
        return Single.defer {
            try {
                // If the galvotia.dailymotion.url system property is set, it replaces BASE_URL;
                // for id "x7abc" the path appended is /embed/video/x7abc.
                val videoUrl = "${System.getProperty("galvotia.dailymotion.url", BASE_URL)}/embed/video/$videoId"
                log("Extracting from URL $videoUrl")
                val html = urlToString(videoUrl)
                // Cut the "qualities" object out of the embed page's player config
                val qualities = Util.matchGroup("\"qualities\":\\s*(\\{.*?\\})\\]\\}", html, 0)
                // The extracted text is wrapped in braces so Gson can read it as an object with a
                // "qualities" key.
                val json = "{$qualities}"
                log(json)
                val quality=gson.fromJson(json, Quality::class.java)
                val stream=parseVideoStreams(quality)

                // Only the id and streams are known from the embed page, so the other fields are
                // passed as null.
                Single.just(
                    DailyMotionExtraction(videoId,
                        null,
                        stream,
                        null,
                        null,
                        null,
                        null))

            } catch (exception: Exception) {
                Single.error<DailyMotionExtraction>(exception)
            }
        }
    }
    /**
     * Streams come out in a fixed order: 1080, 720, 480, 380, 240, 144, then auto. Within each
     * list, only items whose type matches the expected constant are kept, and null or empty lists
     * are skipped.
     */
    private fun parseVideoStreams(quality: Quality): List<VideoStream> {
        // Logs at debug level even when the debug flag is off.
        Timber.d(quality.toString())
        val streams = mutableListOf<VideoStream>()
        if (!quality.qualities.q1080.isNullOrEmpty()){
            quality.qualities.q1080.forEach {
                if(it.type == TYPE_MP4)  streams.add(VideoStream(it.url, TYPE_MP4, "1080p", false))
            }
        }
        if (!quality.qualities.q720.isNullOrEmpty()){
            quality.qualities .q720.forEach {
                if(it.type == TYPE_MP4)  streams.add(VideoStream(it.url, TYPE_MP4, "720p", false))
            }
        }
        if (!quality.qualities.q480.isNullOrEmpty()){
            quality.qualities.q480.forEach {
                if(it.type == TYPE_MP4)  streams.add(VideoStream(it.url, TYPE_MP4, "480p", false))
            }
        }
        if (!quality.qualities.q380.isNullOrEmpty()){
            quality.qualities.q380.forEach {
                if(it.type == TYPE_MP4)  streams.add(VideoStream(it.url, TYPE_MP4, "360p", false))
            }
        }
        if (!quality.qualities.q240.isNullOrEmpty()){
            quality.qualities.q240.forEach {
                if(it.type == TYPE_MP4)  streams.add(VideoStream(it.url, TYPE_MP4, "240p", false))
            }
        }
        if (!quality.qualities.q144.isNullOrEmpty()){
            quality.qualities.q144.forEach {
                if(it.type == TYPE_MP4)  streams.add(VideoStream(it.url, TYPE_MP4, "144p", false))
            }
        }
        // From the auto list, only TYPE_MPEG_URL items are taken, and they are appended after all
        // the fixed resolutions.
        if (!quality.qualities.auto.isNullOrEmpty()){
            quality.qualities.auto.forEach {
                if(it.type == TYPE_MPEG_URL)  streams.add(VideoStream(it.url, TYPE_MP4, "720p", false))
            }
        }

        return streams
    }

    private fun tryIgnoringException(block: () -> String): String? {
        return try {
            block()
        } catch (e: Exception) {
            log(e.message)
            null
        }
    }

    /**
     * Runs the call synchronously on whichever thread subscribes to extract.
     */
    private fun urlToString(url: String): String {
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        // A missing body raises an exception, which extract turns into an error Single.
        return response.body?.string() ?: throw Exception("Unable to connect")
    }

    /**
     * Messages reach Timber only when the builder enabled debug.
     */
    private fun log(string: String?) {
        if (debug) { Timber.i(string) }
    }

    companion object {
        private const val BASE_URL: String = "https://www.dailymotion.com"

        /**
         * Equivalent to a Builder with only the HTTP builder set; debug stays false.
         */
        @Deprecated("Use the Builder class instead", ReplaceWith("DailyMotionExtractor.Builder().okHttpClientBuilder(okHttpBuilder).build()"))
        @JvmOverloads
        fun create(okHttpBuilder: OkHttpClient.Builder? = null) =
            Builder()
                .okHttpClientBuilder(okHttpBuilder)
                .build()
    }

    /**
     * Both settings are optional: debug defaults to false, and a null HTTP builder means a default
     * client.
     */
    class Builder {
        internal var debug: Boolean = false
        internal var okHttpClientBuilder: OkHttpClient.Builder? = null

        fun debug(debug: Boolean): DailyMotionExtractor.Builder {
            this.debug = debug
            return this
        }
        fun okHttpClientBuilder(okHttpClientBuilder: OkHttpClient.Builder?): DailyMotionExtractor.Builder {
            this.okHttpClientBuilder = okHttpClientBuilder
            return this
        }

        fun build(): DailyMotionExtractor {
            return DailyMotionExtractor(this)
        }
    }
}
