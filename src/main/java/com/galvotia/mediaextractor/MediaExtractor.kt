/*
 * Dispatches an extraction request to the handler for its settings type and returns a Single that
 * yields playable URLs paired with a numeric quality. Builder's companion holds the global setup.
 * initNewPipe installs the NewPipe downloader and initPeerTube sets the PeerTube instance, and
 * both return the companion so they chain before build(). The PeerTube and Kentube paths read that
 * global instance, so initPeerTube must run before those extractions or they fail. Vimeo goes
 * through a Koin-injected controller, and the other sources use static controller calls or inline
 * Singles.
 */
package com.galvotia.mediaextractor

import com.galvotia.extractors.newpipe_extractor.NewPipe
import com.galvotia.extractors.newpipe_extractor.ServiceList
import com.galvotia.extractors.newpipe_extractor.services.peertube.PeertubeInstance
import com.galvotia.mediaextractor.controllers.DailymotionController
import com.galvotia.mediaextractor.controllers.OdyseeController
import com.galvotia.mediaextractor.controllers.PeertubeController
import com.galvotia.mediaextractor.controllers.RumbleController
import com.galvotia.mediaextractor.controllers.VimeoController
import com.galvotia.mediaextractor.controllers.YoutubeController
import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import com.galvotia.mediaextractor.settings.DailymotionExtractionType
import com.galvotia.mediaextractor.settings.DirectLinkExtractionType
import com.galvotia.mediaextractor.settings.IExtractorType
import com.galvotia.mediaextractor.settings.KentubeExtractionType
import com.galvotia.mediaextractor.settings.OdyseeExtractionType
import com.galvotia.mediaextractor.settings.PeertubeExtractionType
import com.galvotia.mediaextractor.settings.RumbleExtractionType
import com.galvotia.mediaextractor.settings.VimeoExtractionType
import com.galvotia.mediaextractor.settings.YoutubeExtractionType
import com.galvotia.utils.PeerTubeDownloader
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaExtractor private constructor(): KoinComponent {

    class Builder {

        companion object {
            const val VIMEO_URL = "https://player.vimeo.com"

            fun build(): MediaExtractor = MediaExtractor()

            /**
             * Returns the companion itself, so a chain such as
             * MediaExtractor.Builder.initNewPipe().initPeerTube(url, name).build() works.
             */
            fun initNewPipe(): Companion = apply {
                NewPipe.init(PeerTubeDownloader.Builder.build())
            }

            /**
             * Overwrites the process-wide PeerTube instance, so a later call replaces it for every
             * MediaExtractor.
             */
            fun initPeerTube(url: String, name: String): Companion = apply {
                ServiceList.PeerTube.instance = PeertubeInstance(url, name)
            }
        }
    }

    fun extract(settings: IExtractorType): Single<List<MediaExtractionResult>> {
        // Kentube settings share the PeerTube path. Direct links make no request and are reported
        // with a fixed quality of 1080.
        return when (settings) {
            is VimeoExtractionType -> vimeoController.extractVimeo(settings.source)
            is YoutubeExtractionType -> YoutubeController.extractYoutube(settings.source)
            is DailymotionExtractionType -> DailymotionController.extractDailymotion(settings.source)
            is KentubeExtractionType -> PeertubeController.extractPeertube(settings.source)
            is OdyseeExtractionType -> OdyseeController.extractOdysee(settings.source)
            is PeertubeExtractionType -> PeertubeController.extractPeertube(settings.source)
            is DirectLinkExtractionType -> Single.just(
                listOf(
                    MediaExtractionResult(settings.source, 1080)
                )
            )
            is RumbleExtractionType -> {
                // RumbleController.extract blocks on network I/O, so it is wrapped in a Single and
                // subscribed on the IO scheduler. An exception it throws becomes the Single's
                // error, while a failed lookup yields an empty list rather than an error.
                Single.create<List<MediaExtractionResult>> {
                    it.onSuccess(RumbleController().extract(settings.source))
                }.subscribeOn(Schedulers.io())
            }
            else -> {
                // Thrown synchronously from extract rather than emitted through a Single, so
                // callers must catch it at the call site.
                throw MediaExtractionException("Unknow and unset source")
            }
        }
    }

    /**
     * Resolved lazily from Koin on the first Vimeo extraction, so a VimeoController definition
     * must be registered by then.
     */
    private val vimeoController: VimeoController by inject()
}
