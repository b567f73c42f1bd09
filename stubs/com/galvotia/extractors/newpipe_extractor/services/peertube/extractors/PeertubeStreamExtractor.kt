// Stand-in for the repackaged NewPipe extractor (com.galvotia.extractors.newpipe_extractor), which no
// registry serves: only the members the media extractors call. A PeerTube video's files are read
// from the instance's REST API (GET /api/v1/videos/{id}: files and streamingPlaylists[].files,
// each with fileUrl and resolution.label).
package com.galvotia.extractors.newpipe_extractor.services.peertube.extractors

import com.galvotia.extractors.newpipe_extractor.stream.StreamExtractor
import com.galvotia.extractors.newpipe_extractor.stream.VideoStream
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.URI

class PeertubeStreamExtractor(url: String) : StreamExtractor(url) {

    /** The watch address (/w/{id} or /videos/watch/{id}) names the video by its last path segment. */
    override fun fetchPage() {
        val page = URI(url)
        val id = page.path.trimEnd('/').substringAfterLast('/')
        val video = JsonParser.parseString(read("${page.scheme}://${page.rawAuthority}/api/v1/videos/$id")).asJsonObject
        val playlists = video.getAsJsonArray("streamingPlaylists") ?: JsonArray()
        val files = listOf(video.getAsJsonArray("files") ?: JsonArray()) +
            playlists.map { it.asJsonObject.getAsJsonArray("files") ?: JsonArray() }
        videoStreams = files.flatten().map { it.asJsonObject }
            .map { VideoStream(it["fileUrl"].asString, it.getAsJsonObject("resolution")["label"].asString) }
    }
}
