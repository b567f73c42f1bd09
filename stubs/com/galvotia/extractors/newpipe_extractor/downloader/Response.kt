// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. It reads no YouTube streams; PeerTube
// videos are read from the instance's REST API (PeertubeStreamExtractor).
package com.galvotia.extractors.newpipe_extractor.downloader

class Response(val responseCode: Int, val responseBody: String)
