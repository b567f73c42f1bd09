// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. It reads no YouTube streams; PeerTube
// videos are read from the instance's REST API (PeertubeStreamExtractor).
package com.galvotia.extractors.newpipe_extractor.stream

import com.galvotia.extractors.newpipe_extractor.StreamingService

class StreamInfo(
    val url: String,
    val videoStreams: List<VideoStream>,
    val videoOnlyStreams: List<VideoStream>
) {
    companion object {
        @JvmStatic
        fun getInfo(service: StreamingService, url: String): StreamInfo {
            val extractor = service.getStreamExtractor(url)
            extractor.fetchPage()
            return StreamInfo(url, extractor.videoStreams, extractor.videoOnlyStreams)
        }
    }
}
