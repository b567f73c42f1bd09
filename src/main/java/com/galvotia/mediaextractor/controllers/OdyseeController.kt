/*
 * Converts the Odysee extractor's models one to one into results, keeping the extractor's order
 * and using its resolution as the quality.
 */
package com.galvotia.mediaextractor.controllers

import com.galvotia.extractors.odysee_extractor.OdyseeExtractor
import com.galvotia.mediaextractor.models.MediaExtractionResult
import io.reactivex.Single

internal class OdyseeController private constructor() {

    companion object {

        fun extractOdysee(url: String): Single<List<MediaExtractionResult>> =
            OdyseeExtractor.Builder()
                .build()
                .extract(url)
                .map { data ->
                    buildList {
                        // There is no sorting or empty check here, so an empty model list is
                        // emitted as a successful empty list. No scheduler is set, so the work
                        // runs where the Single is subscribed.
                        data.forEach { model ->
                            add(
                                MediaExtractionResult(
                                    url = model.url,
                                    quality = model.resolution
                                )
                            )
                        }
                    }
                }
    }
}
