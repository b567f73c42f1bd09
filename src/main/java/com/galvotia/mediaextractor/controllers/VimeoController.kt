/*
 * Fetches a Vimeo video's metadata through VimeoApi and turns the response map into one playable
 * result. The numeric id goes to the API, and the response passes through a SingleTransformer that
 * walks request, files, progressive to the first entry's url. Any exception along that walk
 * becomes the Single's error.
 */
package com.galvotia.mediaextractor.controllers

import com.galvotia.mediaextractor.api.VimeoApi
import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import io.reactivex.Single
import io.reactivex.SingleTransformer
import org.koin.core.component.KoinComponent

class VimeoController(val api: VimeoApi) : KoinComponent {

    fun extractVimeo(id: String): Single<List<MediaExtractionResult>> {
        // A non-numeric id makes toInt throw NumberFormatException here, before any request is
        // made.
        return api.getVimeoVideo(id.toInt())
                .compose(convertResponseToResult())
    }

    private fun convertResponseToResult(): SingleTransformer<Map<String, Any>, List<MediaExtractionResult>> = SingleTransformer {
        it.map {
            convertResponseToResult(it)
        }
    }

    private fun convertResponseToResult(data: Map<String, Any>?): List<MediaExtractionResult> {
        // request -> files -> progressive[0] -> url
        val url = if (data != null) {
            (((data["request"] as Map<*, *>)["files"] as Map<*, *>)["progressive"] as List<Map<*, *>>)[0]["url"]
                    .toString()
        } else {
            ""
        }
        // Only a null response reaches this check with an empty url. A missing key or an empty
        // progressive list throws from the casts or the index above instead.
        if (url.isEmpty()) {
            throw MediaExtractionException("Vimeo extraction failed.")
        } else{
            return listOf(
                    MediaExtractionResult(
                            url = url,
                            quality = 1080
                    )
            )
        }
    }
}
