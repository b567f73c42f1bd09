package com.galvotia.mediaextractor

import com.galvotia.mediaextractor.exceptions.MediaExtractionException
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
 * streams from a page), against a local server.
 */
class ExtractorServersTest {

    companion object {
        private val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requested += exchange.requestURI.toString()
                val found = exchange.requestURI.path != "/gone"
                exchange.sendResponseHeaders(if (found) 200 else 404, if (found) 0 else -1)
                if (found) exchange.responseBody.use { it.write("<html>a video page</html>".toByteArray()) }
                exchange.close()
            }
        }
        private const val YOUTUBE_URL_PROPERTY = "galvotia.youtube.url"
        private val host get() = "http://127.0.0.1:${server.address.port}"

        @BeforeClass @JvmStatic
        fun start() {
            server.start()
            System.setProperty(YOUTUBE_URL_PROPERTY, host)
        }

        @AfterClass @JvmStatic
        fun stop() {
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
        extract(YoutubeExtractionType("aqz-KE-bpKQ")).assertError {
            it is MediaExtractionException && it.message!!.contains("aqz-KE-bpKQ")
        }
        assertTrue(requested.contains("/watch?v=aqz-KE-bpKQ"))
        // A page the host refuses fails the fetch itself.
        extract(YoutubeExtractionType("$host/gone")).assertError(IOException::class.java)
    }

    @Test
    fun peertubePageIsFetchedAndFailsWithoutStreamsOrWhenRefused() {
        extract(PeertubeExtractionType("$host/w/9c9de5e8")).assertError {
            it is MediaExtractionException && it.message == "Can't extract video for url: $host/w/9c9de5e8"
        }
        assertTrue(requested.contains("/w/9c9de5e8"))
        extract(PeertubeExtractionType("$host/gone")).assertError {
            it is MediaExtractionException && it.message!!.startsWith("Peertube extraction failed")
        }
    }
}
