/*
 * Covers the post screen's actions beyond comments: opening from a shared link, web fallback,
 * recommended posts, media extraction, share, download, the support card and casting. A local
 * HttpServer on an ephemeral port stands in for the Vimeo and Dailymotion sites. System properties
 * point to it, and it records each requested path in requested. Before each test, the shared test
 * server is started and Realm's Post table is emptied, so no post is cached. launch builds
 * PostActivity with the player service provided, and openPost waits until the title shows.
 */
package net.torvomex.app.ui.post

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.io_database.models.post.Post
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Collections

/** The rest of the post screen: link, cache, media extraction, share, download, recommended, support, cast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PostActionsTest {

    companion object {
        /**
         * Synchronized, because HttpServer handlers run on threads other than the test thread.
         */
        private val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())
        private lateinit var extractorHost: HttpServer
        private lateinit var host: String

        @BeforeClass
        @JvmStatic
        fun startServers() {
            ScreenTestSupport.useServer()
            // The Vimeo and Dailymotion sites: one Vimeo config, a Dailymotion page with no player.
            extractorHost = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                // A single root context answers every path. Only the Vimeo config path for video
                // 76979871 gets JSON, and every other path gets a page without a player.
                createContext("/") { exchange ->
                    requested += exchange.requestURI.path
                    val body = when (exchange.requestURI.path) {
                        "/video/76979871/config" -> """{"request":{"files":{"progressive":[{"url":"$host/v-76979871.mp4"}]}}}"""
                        else -> "<html>No player here</html>"
                    }.toByteArray()
                    // The exact body length is sent, so the client can read the whole response.
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
                start()
            }
            host = "http://127.0.0.1:${extractorHost.address.port}"
            // Both extractors get the same local host, and the tests assert the requested paths on
            // it.
            System.setProperty("galvotia.vimeo.url", host)
            System.setProperty("galvotia.dailymotion.url", host)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            System.clearProperty("galvotia.dailymotion.url")
            extractorHost.stop(0)
        }
    }

    @Before
    fun start() {
        // Cleared per test, so path checks only see this test's requests.
        requested.clear()
        ScreenTestSupport.startServer()
        // A fresh install: no posts cached yet.
        Realm.getDefaultInstance().apply {
            executeTransaction { it.delete(Post::class.java) }
            close()
        }
    }

    @After
    fun stop() = ScreenTestSupport.tearDown()

    private fun launch(intent: Intent): PostActivity {
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        // setClass makes any intent, including one handed over by MainActivity, start
        // PostActivity.
        return Robolectric.buildActivity(PostActivity::class.java, intent.setClass(app, PostActivity::class.java)).setup().get()
    }

    private fun openPost(id: Int): PostActivity = launch(Intent().putExtra("post_id", id).putExtra("local", false)).also {
        // A non-empty title means the post has loaded from the server.
        awaitUntil("post $id") { it.title()?.isNotEmpty() == true }
    }

    private fun PostActivity.title() = findViewById<TextView>(R.id.title)?.text?.toString()

    @Test
    fun aSharedLinkHandedToTheMainScreenOpensTheCachedPost() {
        val link = "https://torvomex.net/?p=108"
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setData(Uri.parse(link)))
            .setup().get()
        var handedOver: Intent? = null
        awaitUntil("the post screen started") {
            // Started activities are drained until PostActivity shows up, and that intent is kept.
            shadowOf(main).nextStartedActivity?.let { handedOver = it }
            handedOver?.component?.className == PostActivity::class.java.name
        }
        // The home feed caches the first page, which holds the linked post.
        awaitUntil("the feed") {
            // The wait ends when post 108 is in a feed fragment's data, which ensures the post is
            // cached before the handed-over intent is launched.
            main.supportFragmentManager.fragments.filterIsInstance<ListPostsFragment>().any { feed -> feed.getData().any { it.id == 108 } }
        }
        assertEquals(link, handedOver!!.getStringExtra("post_link"))
        // The hand-over marks the post as local, so PostActivity reads the cache.
        assertTrue(handedOver!!.getBooleanExtra("local", false))

        val post = launch(handedOver!!)
        awaitUntil("the linked post") { post.title() == "Weekly podcast" }
        assertEquals(View.VISIBLE, post.requireViewById<View>(R.id.playBtn).visibility)
    }

    @Test
    fun aLinkThatIsNotCachedOpensItsWebPage() {
        val link = "https://torvomex.net/?p=4040"
        // Post 4040 is not cached, so the screen falls back to WebFragment with the link loaded.
        val activity = launch(Intent().putExtra("post_link", link).putExtra("local", true))
        awaitUntil("the web page") { activity.supportFragmentManager.findFragmentByTag(WebFragment.TAG) != null }
        assertEquals(link, shadowOf(activity.requireViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aRecommendedPostIsShownAndATapOpensItFromTheCache() {
        openPost(103)
        // The site renames it afterwards: the cached copy is what a tap opens.
        synchronized(server.store) { server.store.postById(103)!!.addProperty("title", "Renamed lecture") }
        val activity = openPost(101)

        val list = activity.requireViewById<RecyclerView>(R.id.recommendedList)
        awaitUntil("the recommendations") { list.findViewHolderForAdapterPosition(0) != null }
        // Post 101 has exactly one recommendation, post 103.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Odysee lecture", row.findViewById<TextView>(R.id.title).text.toString())

        row.performClick()
        awaitUntil("the recommended post") {
            (activity.supportFragmentManager.findFragmentByTag("103") as? PostFragment)?.view
                ?.findViewById<TextView>(R.id.title)?.text?.toString() == "Odysee lecture"
        }
    }

    @Test
    fun theVimeoMediaOfAPostIsExtractedAndPlayedOnThePostScreen() {
        val activity = openPost(101)
        val play = activity.requireViewById<View>(R.id.playBtn)
        assertEquals(View.VISIBLE, play.visibility)
        // Loading post 101 already fetched the config, so the play button is visible before any
        // tap.
        assertTrue(requested.contains("/video/76979871/config"))

        play.performClick()
        val player = activity.requireViewById<PlayerView>(R.id.videoView).player!!
        // The player's media item is the progressive URL from the config served above.
        assertEquals("$host/v-76979871.mp4", player.currentMediaItem?.playbackProperties?.uri.toString())
    }

    @Test
    fun aSourceThatCannotBeExtractedLeavesThePostWithoutMedia() {
        val activity = openPost(102)
        assertEquals("Dailymotion report", activity.title())
        // The Dailymotion embed page was fetched. It has no player, so the post shows no play
        // button.
        assertTrue(requested.contains("/embed/video/x8q3k2a"))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.playBtn).visibility)
    }

    @Test
    fun shareOffersThePostLinkInTheChooser() {
        val activity = openPost(109)
        activity.requireViewById<View>(R.id.btnShare).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SEND intent whose text is the post's link.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://torvomex.net/?p=109", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun downloadEnqueuesThePostsMediaAndTellsWhenItIsDone() {
        val activity = openPost(107)
        activity.requireViewById<View>(R.id.btnDownload).performClick()

        val downloads = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // One download is enqueued, and its id is read so that a completion broadcast can be
        // matched to it.
        val id = downloads.query(DownloadManager.Query()).use { enqueued ->
            assertEquals(1, enqueued.count)
            enqueued.moveToFirst()
            // Post 107's media URL is the one that gets downloaded.
            assertEquals("https://media.torvomex.net/clips/clip-107.mp4", enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)))
            enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID))
        }

        // Sends the completion broadcast that a finished download produces, carrying the enqueued
        // id.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        awaitUntil("the message") { ScreenTestSupport.isShown(activity, R.string.podcast_downloaded) }
    }

    @Test
    fun theSupportCardOpensTheSupportPage() {
        val activity = openPost(109)
        activity.requireViewById<View>(R.id.mcv_support).performClick()

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The support card opens a VIEW intent for the support URL.
        assertEquals("https://publisher.example/support/", page.dataString)
    }

    @Test
    fun withPlayServicesThePostScreenSetsUpCasting() {
        // Installing the Play services package makes the screen set up casting when it opens.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        val activity = openPost(101)

        // The mini controller's stub has been inflated and the route button set up in the menu.
        assertNull(activity.findViewById<View>(R.id.cast_minicontroller))
        // The route button is added to the toolbar menu.
        assertNotNull(activity.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.media_route_menu_item))
    }
}
