/*
 * Checks DownloadService by counting the requests recorded by Robolectric's DownloadManager
 * shadow, so nothing is actually downloaded. Each test builds a service on the test application
 * and calls downloadFile with a URL and a title.
 */
package net.torvomex.app.utils.services

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Downloads go to DownloadManager once per URL, named with the file's extension; an empty URL is skipped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val service = DownloadService(context)
    /**
     * A getter, so each read asks the shadow for the current count instead of caching it when the
     * test object is built.
     */
    private val requests
        get() = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount

    @Test
    fun emptyUrlIsSkipped() {
        service.downloadFile("", "episode")
        // Both an empty string and null must leave the manager with no requests.
        service.downloadFile(null, "episode")

        assertEquals(0, requests)
    }

    @Test
    fun urlStillDownloadingIsNotEnqueuedAgain() {
        service.downloadFile("https://media.example/ep12.mp3", "episode 12")
        // The second call comes while the first request is still pending, so the count stays at
        // one, not two.
        service.downloadFile("https://media.example/ep12.mp3", "episode 12")

        assertEquals(1, requests)
    }

    @Test
    fun fileTakesTheExtensionOfTheUrlsLastPathSegment() {
        service.downloadFile("https://media.example/ep12.mp3?session=a.b", "episode 12")

        val manager = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The query string is ignored: from ep12.mp3?session=a.b the extension is mp3, not the b
        // after the URL's last dot, giving episode 12.mp3.
        assertEquals("episode 12.mp3", shadowOf(manager.getRequest(0)).destination.lastPathSegment)
    }
}
