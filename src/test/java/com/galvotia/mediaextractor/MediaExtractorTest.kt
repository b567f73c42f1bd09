/*
 * Runs each extractor through MediaExtractor.extract against a local HTTP server that serves fixed
 * pages by path and answers 404 to any other path. Class setup starts the server, points the Vimeo
 * and Dailymotion hosts at it through system properties and starts Koin with the extractors'
 * module. Teardown stops Koin before the server. Each test asserts either the emitted list of
 * results with their quality numbers or the error type, and tells errors the observable emits
 * apart from those extract throws before returning one.
 */
package com.galvotia.mediaextractor

import com.galvotia.di.mediaExtractorsModule
import com.galvotia.extractors.odysee_extractor.exception.ExtractorException
import com.galvotia.mediaextractor.exceptions.MediaExtractionException
import com.galvotia.mediaextractor.models.MediaExtractionResult
import com.galvotia.mediaextractor.settings.DailymotionExtractionType
import com.galvotia.mediaextractor.settings.DirectLinkExtractionType
import com.galvotia.mediaextractor.settings.IExtractorType
import com.galvotia.mediaextractor.settings.OdyseeExtractionType
import com.galvotia.mediaextractor.settings.RumbleExtractionType
import com.galvotia.mediaextractor.settings.UnknowExtractionType
import com.galvotia.mediaextractor.settings.VimeoExtractionType
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** Each extractor through MediaExtractor.extract, built as PostRepository builds it, against a local server. */
class MediaExtractorTest {

    companion object {
        /**
         * Keys are request paths only, since the handler ignores any query string. Odysee and
         * Rumble tests pass whole URLs on the host, while the others pass ids only.
         */
        private val pages = mapOf(
            "/video/123/config" to """{"request":{"files":{"progressive":[{"url":"http://cdn/v.mp4"}]}}}""",
            "/video/456/config" to """{"request":{"files":{"progressive":[]}}}""",
            "/embed/video/x1" to """<script>var config = {"metadata":{"qualities":{"auto":[{"type":"application/x-mpegURL","url":"http://cdn/a.m3u8"}],"720":[{"type":"video/mp4","url":"http://cdn/720.mp4"}],"380":[{"type":"video/mp4","url":"http://cdn/380.mp4"}]}]}}</script>""",
            "/embed/video/x2" to """<script>var config = {"metadata":{"qualities":{"480":[{"type":"video/webm","url":"http://cdn/480.webm"}]}]}}</script>""",
            "/odysee/ok" to """<meta property="og:video:height" content="406"/>
                <script type="application/ld+json">{"@type": "VideoObject", "contentUrl": "http://cdn/od.mp4", "name": "n"}</script>""",
            "/odysee/gone" to "<html>Not found</html>",
            "/odysee/null" to """{"@type": "VideoObject", "contentUrl": null, "name": "no stream here",}""",
            "/rumble.com/embed/v1a/" to """<script>f["v1a"]={"ua":{"mp4":{"360":{"url":"http://cdn/360.mp4"},"720":{"url":"http://cdn/720.mp4"}}},"t":"}"};g()</script>""",
            "/rumble.com/embed/v2b/" to "<html>No player</html>"
        )
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = pages[exchange.requestURI.path]?.toByteArray()
                // The body is fully in memory, so its exact byte count is sent; -1 marks a 404
                // without a body.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
        }
        private val host get() = "http://127.0.0.1:${server.address.port}"

        @BeforeClass @JvmStatic
        fun start() {
            server.start()
            // Both extractors build their URLs from these properties, so they reach this server.
            // Odysee and Rumble take whole URLs and need no property.
            System.setProperty("galvotia.vimeo.url", host)
            System.setProperty("galvotia.dailymotion.url", host)
            // Started once for the class; Koin refuses a second startKoin while one runs, so stop
            // must call stopKoin before the next class starts it again.
            startKoin { modules(mediaExtractorsModule) }
        }

        @AfterClass @JvmStatic
        fun stop() {
            stopKoin()
            server.stop(0)
        }
    }

    private val extractor = MediaExtractor.Builder.initNewPipe()
        .initPeerTube("https://videos.example", "VideoTube").build()

    private fun extract(type: IExtractorType) = extractor.extract(type).test().awaitDone(10, TimeUnit.SECONDS)

    @Test
    fun vimeoGivesFirstProgressiveFileAndRejectsConfigWithoutFiles() {
        // The single progressive file is reported at quality 1080, since the config gives no size
        // for it.
        extract(VimeoExtractionType("123")).assertValue(listOf(MediaExtractionResult("http://cdn/v.mp4", 1080)))
        // An empty progressive list fails when its first item is read, and the error comes through
        // the observable.
        extract(VimeoExtractionType("456")).assertError(IndexOutOfBoundsException::class.java)
        // A non-numeric id throws from extract itself, so PostRepository goes on to the next media item.
        assertThrows(NumberFormatException::class.java) { extractor.extract(VimeoExtractionType("abc")) }
    }

    @Test
    fun dailymotionKeepsMp4AndHlsSortedAndRejectsPageWithoutThem() {
        // Quality keys map 380 to 360 and auto, the HLS stream, to 720. The list is sorted by
        // quality, and the HLS entry follows the MP4 of equal quality.
        extract(DailymotionExtractionType("x1")).assertValue(
            listOf(
                MediaExtractionResult("http://cdn/380.mp4", 360),
                MediaExtractionResult("http://cdn/720.mp4", 720),
                MediaExtractionResult("http://cdn/a.m3u8", 720)
            )
        )
        // With no MP4 or HLS entry left, the result is an error, not an empty list.
        extract(DailymotionExtractionType("x2")).assertError(MediaExtractionException::class.java)
    }

    @Test
    fun odyseeReadsContentUrlWithHeightAndRejectsPageWithoutVideo() {
        // The og:video:height of 406 is reported as quality 360.
        extract(OdyseeExtractionType("$host/odysee/ok")).assertValue(listOf(MediaExtractionResult("http://cdn/od.mp4", 360)))
        // The 404 page has no VideoObject, so the error is the Odysee extractor's own exception
        // type rather than MediaExtractionException.
        extract(OdyseeExtractionType("$host/odysee/gone")).assertError(ExtractorException::class.java)
        // A VideoObject whose contentUrl is no string ends in an error instead of never emitting.
        extract(OdyseeExtractionType("$host/odysee/null")).assertError(ExtractorException::class.java)
    }

    @Test
    fun rumbleReadsMp4QualitiesOfItsIdAndGivesNothingForPageWithoutThem() {
        // Only the qualities under ua.mp4 for the id in the link are read, sorted ascending.
        extract(RumbleExtractionType("$host/rumble.com/embed/v1a/")).assertValue(
            listOf(MediaExtractionResult("http://cdn/360.mp4", 360), MediaExtractionResult("http://cdn/720.mp4", 720))
        )
        // A page without player data gives an empty list rather than an error, unlike Dailymotion.
        extract(RumbleExtractionType("$host/rumble.com/embed/v2b/")).assertValue(emptyList())
    }

    @Test
    fun directLinkIsReturnedAsIsAndUnknownSourceThrows() {
        // The link is not fetched, since no page serves it, yet it comes back unchanged at quality
        // 1080.
        extract(DirectLinkExtractionType("$host/file.mp4")).assertValue(listOf(MediaExtractionResult("$host/file.mp4", 1080)))
        // Thrown by extract itself, before any observable exists.
        assertThrows(MediaExtractionException::class.java) { extractor.extract(UnknowExtractionType()) }
    }
}
