package com.galvotia.mediaextractor.controllers

import com.galvotia.extractors.newpipe_extractor.ServiceList
import com.galvotia.extractors.newpipe_extractor.stream.StreamInfo
import io.reactivex.Single

/**
 * Reads a YouTube video's stream info through NewPipe. A bare id is turned into a watch url on
 * YOUTUBE_URL, which the "galvotia.youtube.url" system property can replace.
 */
internal class YoutubeStreamObserver {

    fun getStreams(urlOrId: String): Single<StreamInfo> = Single.fromCallable {
        StreamInfo.getInfo(ServiceList.YouTube, toUrl(urlOrId))
    }

    private fun toUrl(urlOrId: String): String =
        if (urlOrId.startsWith("http")) {
            urlOrId
        } else {
            "${System.getProperty(YOUTUBE_URL_PROPERTY, YOUTUBE_URL)}/watch?v=$urlOrId"
        }

    companion object {
        const val YOUTUBE_URL = "https://www.youtube.com"
        const val YOUTUBE_URL_PROPERTY = "galvotia.youtube.url"
    }
}
