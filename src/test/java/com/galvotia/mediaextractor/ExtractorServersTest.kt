/*
 * Checks MediaExtractor's YouTube and PeerTube paths against an HTTP server on a free local port,
 * started once for the whole class. The companion starts the server, then points the YouTube host
 * property at it, and clears the property before stopping the server. Each test blocks up to ten
 * seconds on each extraction's observer and asserts its value or error. The YouTube test also
 * reads the request log the server keeps.
 */
package com.galvotia.mediaextractor

import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import com.galvotia.mediaextractor.settings.IExtractorType
import com.galvotia.mediaextractor.settings.PeertubeExtractionType
import com.galvotia.mediaextractor.settings.YoutubeExtractionType
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The YouTube and PeerTube paths of MediaExtractor, through the NewPipe stand-in (which reads no
 * YouTube streams; PeerTube files come from the instance's REST API), against a local server.
 */
class ExtractorServersTest {

    companion object {
        /**
         * Appended on the server's handler thread and read on the test thread, so the list is
         * synchronized; it keeps each request's path and query across both tests.
         */
        private val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Port 0 binds a free port when the companion loads, and host reads the real port from the
         * bound address.
         */
        private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requested += exchange.requestURI.toString()
                val path = exchange.requestURI.path
                // Any path ending in /gone gets a 404 with no body. The two API paths give a video
                // with files and a video with none, and every other path gets an HTML page without
                // streams.
                val body = when {
                    path.endsWith("/gone") -> null
                    // The 720p file comes before the 360p one, and the 1080p file sits in a
                    // streaming playlist, so the sorted result checked below covers both the
                    // ordering and the merging of the two lists.
                    path == "/api/v1/videos/9c9de5e8" -> """{"files":[{"fileUrl":"$host/v-720.mp4","resolution":{"id":720,"label":"720p"}},""" +
                        """{"fileUrl":"$host/v-360.mp4","resolution":{"id":360,"label":"360p"}}],""" +
                        """"streamingPlaylists":[{"files":[{"fileUrl":"$host/h-1080.mp4","resolution":{"id":1080,"label":"1080p"}}]}]}"""
                    path == "/api/v1/videos/b0b0" -> """{"files":[],"streamingPlaylists":[]}"""
                    else -> "<html>a video page</html>"
                }
                // With HttpServer, length 0 sends the body chunked and -1 sends headers only,
                // since a 404 here carries no body.
                exchange.sendResponseHeaders(if (body != null) 200 else 404, if (body != null) 0 else -1)
                body?.let { b -> exchange.responseBody.use { it.write(b.toByteArray()) } }
                exchange.close()
            }
        }
        private const val YOUTUBE_URL_PROPERTY = "galvotia.youtube.url"
        private val host: String get() = "http://127.0.0.1:${server.address.port}"

        @BeforeClass @JvmStatic
        fun start() {
            server.start()
            // The YouTube extractor reads its host from this property, as the logged /watch
            // request in the test shows.
            System.setProperty(YOUTUBE_URL_PROPERTY, host)
        }

        @AfterClass @JvmStatic
        fun stop() {
            // Cleared before the server stops, so no later test class finds the property naming a
            // closed port.
            System.clearProperty(YOUTUBE_URL_PROPERTY)
            server.stop(0)
        }
    }

    private val extractor = MediaExtractor.Builder.initNewPipe()
        .initPeerTube("https://videos.example", "VideoTube").build()

    private fun extract(source: IExtractorType) =
        extractor.extract(source).test().awaitDone(10, TimeUnit.SECONDS)

    @Test
    fun youtubeIdIsFetchedFromTheConfiguredHostAndAPageWithoutStreamsFails() {
        // A bare id is fetched as /watch?v=<id>. The page served for it has no streams, so the
        // error must name the id.
        extract(YoutubeExtractionType("aqz-KE-bpKQ")).assertError {
            it is MediaExtractionException && it.message!!.contains("aqz-KE-bpKQ")
        }
        assertTrue(requested.contains("/watch?v=aqz-KE-bpKQ"))
        // A page the host refuses fails the fetch itself.
        extract(YoutubeExtractionType("$host/gone")).assertError(IOException::class.java)
    }

    @Test
    fun peertubeFilesAreReadFromTheInstancesApiSortedByQualityAndAVideoWithoutFilesOrRefusedFails() {
        // For a /w/<id> link the files are read from /api/v1/videos/<id> on the link's own host,
        // not on the instance given to the builder. They come out sorted by resolution as 360,
        // 720, 1080.
        extract(PeertubeExtractionType("$host/w/9c9de5e8")).assertValue(listOf(
            MediaExtractionResult("$host/v-360.mp4", 360), MediaExtractionResult("$host/v-720.mp4", 720),
            MediaExtractionResult("$host/h-1080.mp4", 1080)
        ))
        // Both file lists are empty, so the error names the whole link.
        extract(PeertubeExtractionType("$host/videos/watch/b0b0")).assertError {
            it is MediaExtractionException && it.message == "Can't extract video for url: $host/videos/watch/b0b0"
        }
        // A 404 from the API ends in an error whose message starts with this prefix.
        extract(PeertubeExtractionType("$host/w/gone")).assertError {
            it is MediaExtractionException && it.message!!.startsWith("Peertube extraction failed")
        }
    }
}
