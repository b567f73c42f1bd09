// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. It reads no YouTube streams from any
// page; PeerTube videos are read from the instance's REST API (PeertubeStreamExtractor).
package com.galvotia.extractors.newpipe_extractor.stream

import com.galvotia.extractors.newpipe_extractor.NewPipe
import java.io.IOException

open class StreamExtractor(val url: String) {

    var videoStreams: List<VideoStream> = emptyList()
        protected set
    val videoOnlyStreams: List<VideoStream> = emptyList()

    /**
     * Fetches the page through the installed Downloader; a failed status throws. This base reads no
     * streams from it.
     */
    open fun fetchPage() {
        read(url)
    }

    protected fun read(address: String): String {
        val response = NewPipe.getDownloader().get(address)
        if (response.responseCode >= 400) {
            throw IOException("Page request failed with code ${response.responseCode}")
        }
        return response.responseBody
    }
}
