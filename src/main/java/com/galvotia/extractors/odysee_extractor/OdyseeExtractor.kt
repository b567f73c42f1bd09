/*
 * Downloads a video page and cuts a stream URL and a frame height out of its HTML with regexes,
 * delivering them as a one-item list through an RxJava Single. extract fetches the page with the
 * stored headers, then passes the text RegexUtils.matchGroup returns from parsePlayerConfig and
 * parsePlayerResolution through substring steps. Failures go to onError unless the subscriber has
 * disposed. Instances come only from Builder.
 */
package com.galvotia.extractors.odysee_extractor

import com.galvotia.extractors.odysee_extractor.exception.ExtractorException
import com.galvotia.extractors.odysee_extractor.models.MediaModel
import com.galvotia.extractors.odysee_extractor.utils.HttpUtility
import com.galvotia.extractors.odysee_extractor.utils.ParametersUtility
import com.galvotia.extractors.odysee_extractor.utils.RegexUtils

import io.reactivex.Single

import timber.log.Timber

class OdyseeExtractor private constructor(builder: OdyseeExtractor.Builder) {

    /**
     * Set once in init and copied with toMap for each download.
     */
    private var headers: MutableMap<String, String> = HashMap()
    var regexStreamUrl = "(\"contentUrl\": ){1}(.){10,}(\",)"
    /**
     * For 'video:height" content="720"/>' extract keeps 720 before mapping it to a quality value.
     */
    var regexResolution = "(video:height\" content=\"){1}(.){1,}(\"\\/>){1}"

    init {
        headers["Accept-Language"] = "en"
    }

    fun extract(vararg params: String): Single<List<MediaModel>> {
        return Single.create<List<MediaModel>> { emitter ->
            try {
                // Only the first argument is read. Calling with none throws inside the try and is
                // reported through onError.
                val requestUrl = params[0]
                val data = HttpUtility.downloadPageSource(requestUrl, headers.toMap())
                val streamUrl = parsePlayerConfig(data)
                val playerResolution = parsePlayerResolution(data)
                // -1 means unknown. Only a positive mapped value is copied onto the model.
                var frameHeight = -1
                if (playerResolution.isNotEmpty() && playerResolution.contains("video:height\" content=\"")) {
                    // A height that fails to parse or map is only logged, so the stream is still
                    // delivered without a resolution.
                    try {
                        frameHeight = ParametersUtility.getQualityValueByFrameHeight(
                            playerResolution.substringAfter("video:height\" content=\"").substringBefore("\"").toInt()
                        )
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                if (streamUrl.isNotEmpty() && streamUrl.contains("\"contentUrl\": \"")) {
                    val modelString = streamUrl.substringAfter("\"contentUrl\": \"").substringBefore("\"")
                    // No signal is sent to a disposed subscriber, the same check as on each error
                    // path.
                    if (!emitter.isDisposed) {
                        val model = MediaModel(modelString)
                        if (frameHeight > 0) {
                            model.resolution = frameHeight
                        }
                        emitter.onSuccess(mutableListOf(model))
                    }
                } else if (!emitter.isDisposed) {
                    emitter.onError(ExtractorException("This Video is unavailable"))
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    private fun parsePlayerResolution(data: String): String {
        var finalMatcherString = ""
        if (data.contains("video:height")) {
            finalMatcherString = RegexUtils.matchGroup(regexResolution, data)
        }
        return finalMatcherString
    }

    @Throws(ExtractorException::class)
    private fun parsePlayerConfig(body: String): String {
        var matcherString: String
        // A page without VideoObject is reported unavailable before any regex runs, and extract's
        // outer catch forwards it.
        if (body.contains("VideoObject")) {
            matcherString = RegexUtils.matchGroup(regexStreamUrl, body)
        } else {
            throw ExtractorException("This Video is unavailable")
        }

        return matcherString
    }

    class Builder {

        internal var debug: Boolean = false

        fun debug(debug: Boolean): OdyseeExtractor.Builder {
            this.debug = debug
            return this
        }

        /**
         * The constructor is private, so this is the way to obtain an extractor.
         */
        fun build(): OdyseeExtractor {
            return OdyseeExtractor(this)
        }
    }
}
