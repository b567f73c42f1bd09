// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. It reads no YouTube streams; PeerTube
// videos are read from the instance's REST API (PeertubeStreamExtractor).
package com.galvotia.extractors.newpipe_extractor.services.peertube

import com.galvotia.extractors.newpipe_extractor.StreamingService
import com.galvotia.extractors.newpipe_extractor.services.peertube.extractors.PeertubeStreamExtractor
import com.galvotia.extractors.newpipe_extractor.stream.StreamExtractor

class PeertubeService : StreamingService("PeerTube") {

    var instance: PeertubeInstance? = null

    override fun getStreamExtractor(url: String): StreamExtractor = PeertubeStreamExtractor(url)
}
