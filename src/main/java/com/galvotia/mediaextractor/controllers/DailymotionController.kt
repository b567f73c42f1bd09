/*
 * Fetches Dailymotion streams for an id on the IO scheduler and turns them into results sorted by
 * ascending quality, failing when none are found.
 */
package com.galvotia.mediaextractor.controllers

import com.galvotia.extractors.dailymotion_extractor.DailyMotionExtractor
import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class DailymotionController private constructor() {

    companion object {

        fun extractDailymotion(id: String): Single<List<MediaExtractionResult>> {
            return DailyMotionExtractor.Builder()
                .okHttpClientBuilder(null)
                .build()
                .extract(id)
                .map {
                    buildList {
                        for (index in it.videoStreams.indices) {
                            // Quality is the resolution with every non-digit stripped, so "720p"
                            // becomes 720. A resolution with no digits makes toInt throw, which
                            // fails the Single.
                            add(
                                MediaExtractionResult(
                                    url = it.videoStreams[index].url,
                                    quality = Regex("[^\\d]").replace(
                                        it.videoStreams[index].resolution,
                                        ""
                                    ).toInt()
                                )
                            )
                        }
                        if (this.size > 1) {
                            // sortBy is stable, so streams of equal quality keep the extractor's
                            // order.
                            sortBy { it.quality }
                        }
                        // Thrown inside map, so RxJava delivers it as the Single's error instead
                        // of an empty list.
                        if (this.isEmpty()) {
                            throw MediaExtractionException("Can't extract dailymotion video by id $id")
                        }
                    }
                }.subscribeOn(Schedulers.io())
        }
    }
}
