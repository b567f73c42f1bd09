// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. It reads no streams from any page.
package com.galvotia.extractors.newpipe_extractor.stream

import com.galvotia.extractors.newpipe_extractor.NewPipe
import java.io.IOException

open class StreamExtractor(val url: String) {

    val videoStreams: List<VideoStream> = emptyList()
    val videoOnlyStreams: List<VideoStream> = emptyList()

    /**
     * Fetches the page through the installed Downloader; a failed status throws. The stand-in
     * reads no streams from it.
     */
    fun fetchPage() {
        val response = NewPipe.getDownloader().get(url)
        if (response.responseCode >= 400) {
            throw IOException("Page request failed with code ${response.responseCode}")
        }
    }
}
