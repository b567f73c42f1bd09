/*
 * Builds a Single that, on subscription, runs NewPipe's PeerTube stream extractor for a URL and
 * emits its streams sorted by ascending quality. It depends on the global PeerTube instance set
 * through MediaExtractor.Builder.initPeerTube. No scheduler is set, so the blocking page fetch
 * runs on the subscribing thread.
 */
package com.galvotia.mediaextractor.controllers

import com.galvotia.extractors.newpipe_extractor.ServiceList
import com.galvotia.extractors.newpipe_extractor.services.peertube.extractors.PeertubeStreamExtractor
import com.galvotia.mediaextractor.exceptions.ExtractorInitializationException
import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import io.reactivex.Single

internal class PeertubeController private constructor() {

    companion object {

        fun extractPeertube(url: String): Single<List<MediaExtractionResult>> {
            return Single.create { emitter ->
                if (ServiceList.PeerTube.instance == null) {
                    // RxJava catches exceptions thrown inside the Single.create body and routes
                    // them to onError, so this reaches the subscriber as an error.
                    throw ExtractorInitializationException("PeerTube requires initialization. Use MediaExtractor.Builder functions for this purpose")
                }

                val items: MutableList<MediaExtractionResult> = mutableListOf()

                try {
                    (ServiceList.PeerTube.getStreamExtractor(url) as PeertubeStreamExtractor).run {
                        // NewPipe extractors must fetch their page before the stream getters are
                        // used.
                        fetchPage()

                        for (index in 0 until videoStreams.size) {
                            // Quality strips every non-digit from the resolution, so "1080p" gives
                            // 1080.
                            items.add(
                                MediaExtractionResult(
                                    url = videoStreams[index].url,
                                    quality = Regex("[^\\d]").replace(videoStreams[index].resolution, "").toInt()
                                )
                            )
                        }

                        if (items.size > 1) {
                            items.sortBy { it.quality }
                        }
                    }
                } catch (e: Exception) {
                    if (!emitter.isDisposed) {
                        // Any failure in the block, including a resolution with no digits, is
                        // rethrown wrapped and reaches the subscriber through onError.
                        throw MediaExtractionException("Peertube extraction failed $e")
                    }
                }

                // An extractor that returned no streams ends in an error rather than an empty
                // list.
                if (items.size > 0) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(items)
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(MediaExtractionException("Can't extract video for url: $url"))
                    }
                }
            }
        }
    }
}
