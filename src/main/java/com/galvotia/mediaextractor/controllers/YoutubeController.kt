/*
 * Gets streams from YoutubeStreamObserver on the IO scheduler, merges muxed and video-only
 * streams, and returns them as results sorted by ascending quality, failing when none are usable.
 */
package com.galvotia.mediaextractor.controllers

import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class YoutubeController private constructor(){

    companion object {

        fun extractYoutube(urlOrId: String): Single<List<MediaExtractionResult>> {
            return YoutubeStreamObserver()
                .getStreams(urlOrId)
                .map {
                    // Muxed streams come first, then video-only ones, and no deduplication is done
                    // across the two.
                    val streams = it.videoStreams + it.videoOnlyStreams

                    buildList {
                        for (index in streams.indices) {
                            // The continue inside the argument skips any stream whose url or
                            // resolution is null. Cutting at the first 'p' keeps a frame rate out
                            // of the number, so "720p60" gives 720, not 72060.
                            add(
                                MediaExtractionResult(
                                    url = streams[index].url ?: continue,
                                    quality = Regex("[^\\d]").replace(
                                        streams[index].resolution?.substringBefore('p') ?: continue,
                                        ""
                                    ).toInt()
                                )
                            )
                        }

                        when {
                            this.size > 1 -> {
                                sortBy { it.quality }
                            }
                            this.isEmpty() -> {
                                // Thrown inside map, so it surfaces as the Single's error.
                                throw MediaExtractionException(
                                    "Can't extract & sort Youtube video by id/url $urlOrId"
                                )
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
        }
    }
}
