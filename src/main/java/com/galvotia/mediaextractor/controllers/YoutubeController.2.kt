/*
 * Resolves a YouTube media id into playable stream URLs, each tagged with its height as quality
 * and sorted from lowest to highest. The primary path runs YoutubeJExtractor on a one-off
 * background thread and hands its muxed streams to the main thread for mapping. If that Single
 * errors, the listener-driven YoutubeStreamExtractor is tried instead, using its files. Every
 * failure is reported as a MediaExtractionException naming the id, and no emitter is called once
 * disposed.
 */
package com.galvotia.mediaextractor.controllers

import android.os.Handler
import android.os.Looper
import com.galvotia.extractors.youtube_jextractor.YoutubeJExtractor
import com.galvotia.extractors.yt_extractor.ExtractorException
import com.galvotia.extractors.yt_extractor.YoutubeStreamExtractor
import com.galvotia.extractors.yt_extractor.model.YTMedia
import com.galvotia.extractors.yt_extractor.model.YoutubeMeta
import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import io.reactivex.Single
import java.util.concurrent.Executors

class YoutubeController {

    companion object {

        /**
         * onErrorResumeNext subscribes to the backup only after the primary Single errors, so a
         * successful primary never starts the second extractor; if both fail, only the backup's
         * error reaches the caller.
         */
        fun extractYoutube(mediaId: String): Single<List<MediaExtractionResult>> {
            // Falls back to the second extractor when the first one fails
            return extractYoutubeConcrete(mediaId)
                    .onErrorResumeNext { extractYoutubeBackup(mediaId) }
        }

        private fun extractYoutubeConcrete(mediaId: String): Single<List<MediaExtractionResult>> {
            return Single.create { emitter ->
                // Extraction runs on a background thread, results are delivered on the main thread
                val executorService = Executors.newSingleThreadExecutor()
                // Bound to the main Looper, so the posted mapping block, with its success or
                // empty-result error, is delivered on the main thread.
                val uiHandler = Handler(Looper.getMainLooper())
                executorService.execute {
                    try {
                        val playerResponse = YoutubeJExtractor()
                                .extract(mediaId)
                        uiHandler.post {
                            val extractResults = arrayListOf<MediaExtractionResult>()
                            val streams = playerResponse
                                    ?.streamingData
                                    ?.muxedStreams
                            streams?.forEach { stream ->
                                val url = stream.url
                                val height = stream.height
                                extractResults.add(MediaExtractionResult(
                                        url = url,
                                        quality = height
                                ))
                            }
                            // Ascending sort by height: for example, heights 720, 360, 1080 come
                            // out as 360, 720, 1080, so the highest quality is last.
                            if (extractResults.size > 1) {
                                extractResults.sortBy { it.quality }
                            }
                            // Success needs at least one non-empty URL, but entries with empty
                            // URLs stay in the emitted list. A null player response or stream list
                            // leaves the list empty and takes the error branch.
                            if (extractResults.isNotEmpty() && extractResults.any { it.url.isNotEmpty() }) {
                                if (!emitter.isDisposed) {
                                    emitter.onSuccess(extractResults)
                                }
                            } else {
                                if (!emitter.isDisposed) {
                                    emitter.onError(
                                            MediaExtractionException("Can't extract video by MediaId: $mediaId")
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Only exceptions thrown by extract land here, and this error is emitted
                        // from the executor thread; the posted block runs later on the main
                        // thread, outside this try.
                        if (!emitter.isDisposed) {
                            emitter.onError(MediaExtractionException("Can't extract video by MediaId: $mediaId"))
                        }
                    }
                }
                // shutdown does not wait: the submitted task still runs, then the thread may end,
                // so each subscription gets its own short-lived executor.
                executorService.shutdown()
            }
        }

        private fun extractYoutubeBackup(mediaId: String): Single<List<MediaExtractionResult>> {
            // Extraction starts when the Single is subscribed; the result arrives only through the
            // listener callbacks below.
            return Single.create { emitter ->
                YoutubeStreamExtractor(
                        object : YoutubeStreamExtractor.ExtractorListener {
                            override fun onExtractionDone(
                                    adativeStream: List<YTMedia>,
                                    youtubeFiles: List<YTMedia>,
                                    meta: YoutubeMeta
                            ) {
                                // Only youtubeFiles are used; the adaptive stream list and the
                                // meta are ignored, and an empty file list is reported as an
                                // error.
                                if (youtubeFiles.isNotEmpty()) {
                                    val extractResults = arrayListOf<MediaExtractionResult>()
                                    youtubeFiles.indices.forEach { i ->
                                        val url = youtubeFiles[i].url
                                        val height = youtubeFiles[i].height
                                        extractResults.add(MediaExtractionResult(
                                                url = url,
                                                quality = height
                                        ))
                                    }
                                    if (extractResults.size > 1) {
                                        extractResults.sortBy { it.quality }
                                    }
                                    if (extractResults.size > 0) {
                                        if (!emitter.isDisposed) {
                                            emitter.onSuccess(extractResults)
                                        }
                                    } else {
                                        if (!emitter.isDisposed) {
                                            emitter.onError(MediaExtractionException("Can't extract video by MediaId: $mediaId"))
                                        }
                                    }
                                } else {
                                    if (!emitter.isDisposed) {
                                        emitter.onError(MediaExtractionException("Can't extract video by MediaId: $mediaId"))
                                    }
                                }
                            }

                            // The library's ExtractorException is replaced by a generic message
                            // naming the id, and its details are not passed on.
                            override fun onExtractionGoesWrong(e: ExtractorException) {
                                if (!emitter.isDisposed) {
                                    emitter.onError(MediaExtractionException("Can't extract video by MediaId: $mediaId"))
                                }
                            }
                        })
                        .Extract(mediaId)
            }
        }
    }
}
