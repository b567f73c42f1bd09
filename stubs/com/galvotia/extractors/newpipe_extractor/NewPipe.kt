// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. It reads no YouTube streams; PeerTube
// videos are read from the instance's REST API (PeertubeStreamExtractor).
package com.galvotia.extractors.newpipe_extractor

import com.galvotia.extractors.newpipe_extractor.downloader.Downloader

object NewPipe {

    private var downloader: Downloader? = null

    fun init(downloader: Downloader) {
        this.downloader = downloader
    }

    fun getDownloader(): Downloader =
        downloader ?: throw IllegalStateException("NewPipe.init was not called")
}
