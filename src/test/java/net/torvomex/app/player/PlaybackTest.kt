/*
 * Tests the app's player under Robolectric: the post screen and the playlist screens play media
 * through ExoPlayerService, and the tests inspect its player instance, its foreground notification
 * and that notification's tap. Two local servers back it. In @Before the shared site server's
 * posts are edited to point at a second HTTP server started here. That server returns a generated
 * silent WAV for .wav paths and a page listing three qualities for any other path, and it records
 * every path requested. Helpers open screens and wait for their content to load. The tests then
 * drive play, seek, fullscreen, tabs, the settings sheets and back presses, and check the player's
 * address, position, speed and window index against the settings saved in AppData.
 */
package net.torvomex.app.player

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.sun.net.httpserver.HttpServer
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.playlist.PlayListFragment
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.specify_playlist.activities.SpecPlayListActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections

/**
 * Playback on the post screen and in a playlist: the player service, its
 * notification, saved position, fullscreen, tabs, speed and quality. Media comes from a local
 * host (a silent WAV file, and a Rumble-style page listing several qualities).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlaybackTest {

    companion object {
        private lateinit var mediaHost: HttpServer
        /**
         * The list is synchronized because the server's handler thread adds to it while tests read
         * it.
         */
        private val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * This is the media host's base address, known only after the system picks the port.
         */
        private lateinit var media: String

        @BeforeClass
        @JvmStatic
        fun startServers() {
            ScreenTestSupport.useServer()
            // The file is built once and served for every .wav request; at 60 seconds long, the
            // 42-second and 20-second seeks in the tests fall inside the clip.
            val wav = silentWav(60)
            // Port 0 lets the system choose a free port, and a backlog of 0 takes the system
            // default.
            mediaHost = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange ->
                    val path = exchange.requestURI.path
                    requested += path
                    // Every path not ending in .wav gets the quality page, including the embed
                    // path set on post 104.
                    val body = if (path.endsWith(".wav")) wav else rumblePage().toByteArray()
                    // The exact length is sent in advance, so the client reads a fixed-size body.
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
                start()
            }
            media = "http://127.0.0.1:${mediaHost.address.port}"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = mediaHost.stop(0)

        /** 8 kHz, 8-bit mono PCM silence. */
        private fun silentWav(seconds: Int): ByteArray {
            // At 8000 one-byte samples a second, 60 seconds gives 480,000 data bytes, and with the
            // 44-byte header a 480,044-byte buffer.
            val size = 8000 * seconds
            return ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN).apply {
                // The RIFF chunk size counts everything after its own 8 bytes: the 36 remaining
                // header bytes plus the data.
                put("RIFF".toByteArray()).putInt(36 + size).put("WAVE".toByteArray())
                // The fmt chunk is 16 bytes: PCM format 1, one channel, 8000 Hz and a byte rate of
                // 8000, followed by a block align of 1 and 8 bits per sample.
                put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000)
                    .putShort(1).putShort(8)
                put("data".toByteArray()).putInt(size)
                // 0x80 is the midpoint of unsigned 8-bit PCM, so every sample is silence.
                repeat(size) { put(0x80.toByte()) }
            }.array()
        }

        /**
         * media is read at call time, and the handler builds the page for each request after
         * startServers has set it. The three quality entries are .wav paths on the same host, and
         * the id inside matches the embed path set on post 104.
         */
        private fun rumblePage() = """<script>x["v3abcde"]={"ua":{"mp4":{""" +
            """"360":{"url":"$media/q360.wav"},"720":{"url":"$media/q720.wav"},"1080":{"url":"$media/q1080.wav"}}}};</script>"""
    }

    @Before
    fun start() {
        // The log is cleared before the server starts, so paths from an earlier test cannot
        // satisfy a later wait.
        requested.clear()
        ScreenTestSupport.startServer()
        // Post 107 plays a direct link, while post 104 points at a page that must be parsed for
        // its quality list.
        setMedia(107, "media", "directlink", "$media/clip-107.wav")
        setMedia(104, "media", "rumble.com", "$media/rumble.com/embed/v3abcde/")
    }

    @After
    fun stop() = ScreenTestSupport.tearDown()

    /** The site's editors point a post's media entry at the local media host. */
    private fun setMedia(postId: Int, key: String, type: String, url: String) = synchronized(server.store) {
        // This edits the first entry of the post's JSON array under key in place, under the same
        // store lock that the other tests here take.
        server.store.posts.first { it["id"].asInt == postId }.getAsJsonArray(key)[0].asJsonObject.apply {
            addProperty("type", type)
            addProperty("url", url)
        }
    }

    private val appData get() = GlobalContext.get().get<AppData>()

    private fun openPost(id: Int, local: Boolean = false): ActivityController<PostActivity> {
        // It is called with the post media type before the post screen is built.
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        val intent = Intent(app, PostActivity::class.java).putExtra("post_id", id).putExtra("local", local)
        return Robolectric.buildActivity(PostActivity::class.java, intent).setup().also { controller ->
            val activity = controller.get()
            // Ready means the title is filled in and the play button is shown, and both need the
            // post loaded from the server.
            awaitUntil("post $id") {
                activity.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true &&
                    activity.findViewById<View>(R.id.playBtn)?.visibility == View.VISIBLE
            }
        }
    }

    /**
     * Both extensions fail at !! when the PlayerView has no player attached.
     */
    private fun AppCompatActivity.player(): Player = requireViewById<PlayerView>(R.id.videoView).player!!
    private fun Fragment.player(): Player = requireView().requireViewById<PlayerView>(R.id.videoView).player!!
    /**
     * toString on a null address gives "null", so a missing item fails the equality checks with a
     * readable value.
     */
    private fun Player.uri() = currentMediaItem?.playbackProperties?.uri.toString()

    /** Binds to the player service the screens use, as they do. */
    private fun playerService(): ExoPlayerService {
        var service: ExoPlayerService? = null
        // BIND_AUTO_CREATE creates the service if it does not exist yet.
        app.bindService(Intent(app, ExoPlayerService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                service = (binder as ExoPlayerService.LocalBinder).getService()
            }

            override fun onServiceDisconnected(name: ComponentName) = Unit
        }, Context.BIND_AUTO_CREATE)
        // The binder arrives through the connection callback, so the result is polled.
        awaitUntil("the player service") { service != null }
        return service!!
    }

    private fun playerNotification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ExoPlayerService.NOTIFICATION_ID)

    /** Taps a row of the bottom sheet [tag] opened on [host]. */
    private fun chooseInSheet(host: Fragment, tag: String, position: Int) {
        var list: RecyclerView? = null
        awaitUntil("the sheet $tag") {
            // A sheet counts only once its dialog is showing and its list has bound the wanted
            // row; a row that is not bound yet gives a null view holder.
            list = (host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog
                ?.takeIf { it.isShowing }?.findViewById(R.id.playList)
            list?.findViewHolderForAdapterPosition(position) != null
        }
        list!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun settingsSheet(host: Fragment): View {
        var sheet: View? = null
        awaitUntil("the settings sheet") {
            // This waits the same way, keyed on the settings dialog's tag, and returns that
            // dialog's root layout.
            sheet = (host.childFragmentManager.findFragmentByTag("PostSettingsDialogFragment") as? DialogFragment)
                ?.dialog?.takeIf { it.isShowing }?.findViewById(R.id.rootLayout)
            sheet != null
        }
        return sheet!!
    }

    @Test
    fun playButtonPlaysTheExtractedMediaInThePlayerServiceWithItsNotification() {
        val activity = openPost(107).get()

        activity.requireViewById<View>(R.id.playBtn).performClick()

        val player = activity.player()
        assertEquals("$media/clip-107.wav", player.uri())
        assertTrue(player.playWhenReady)
        // Any state other than idle shows the player was prepared with the media.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.videoView).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.playBtn).visibility)
        // The identity check shows the view's player is the service's own instance.
        assertTrue(player === playerService().player)
        // The request log shows that the player fetched the file from the media host.
        awaitUntil("the media fetched") { "/clip-107.wav" in requested }
        // The foreground notification can come later than the click, so it is polled.
        awaitUntil("the player notification") { shadowOf(playerService()).lastForegroundNotification != null }
        val notification = shadowOf(playerService()).lastForegroundNotification
        assertEquals(ExoPlayerService.NOTIFICATION_ID, shadowOf(playerService()).lastForegroundNotificationId)
        assertEquals("Direct link clip", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun thePositionIsSavedOnPauseAndTheNextPlayStartsThere() {
        val first = openPost(107)
        first.get().requireViewById<View>(R.id.playBtn).performClick()
        // Pausing and stopping the first screen comes after the seek, so the position saved on
        // pause is 42,000 ms.
        first.get().player().seekTo(42_000)
        first.pause().stop()

        // The second screen, opened with local = true, must resume at exactly the saved
        // millisecond.
        val activity = openPost(107, local = true).get()
        activity.requireViewById<View>(R.id.playBtn).performClick()
        assertEquals(42_000L, activity.player().currentPosition)
    }

    @Test
    fun fullscreenTogglesInAndBackLeavesItBeforeLeavingThePost() {
        val activity = openPost(107).get()
        val content = activity.requireViewById<View>(R.id.layoutPostScrolling)

        // Fullscreen hides the scrolling content and the action bar.
        activity.requireViewById<View>(R.id.exo_fullscreen_icon).performClick()
        assertEquals(View.GONE, content.visibility)
        assertFalse(activity.supportActionBar!!.isShowing)

        // The first back press only leaves fullscreen and keeps the activity running; the second
        // one finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, content.visibility)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPostWithVideoAndPodcastPlaysEachFromItsTab() {
        // Post 110 gets both a media entry and an audio entry, and the tabs are then checked to be
        // shown.
        setMedia(110, "media", "directlink", "$media/talk-110-video.wav")
        setMedia(110, "audio", "directlink", "$media/talk-110.wav")
        val activity = openPost(110).get()
        val videoTab = activity.requireViewById<View>(R.id.videoTab)
        val podcastTab = activity.requireViewById<View>(R.id.podcastTab)
        assertTrue(videoTab.isShown && podcastTab.isShown)

        podcastTab.performClick()
        // Each tab switches the player's item and flips the selected state of both tabs.
        assertEquals("$media/talk-110.wav", activity.player().uri())
        assertTrue(podcastTab.isSelected && !videoTab.isSelected)

        videoTab.performClick()
        assertEquals("$media/talk-110-video.wav", activity.player().uri())
        assertTrue(videoTab.isSelected && !podcastTab.isSelected)
    }

    @Test
    fun settingsChangeSpeedAndQualityKeepingThePosition() {
        ScreenTestSupport.signIn()
        val activity = openPost(104).get()
        val post = activity.supportFragmentManager.fragments.filterIsInstance<PostFragment>().first()
        activity.requireViewById<View>(R.id.playBtn).performClick()
        // The player starts on the 1080 entry of the three-quality page, and the sheet reports
        // 1080 below.
        assertEquals("$media/q1080.wav", activity.player().uri())
        activity.player().seekTo(20_000)
        // Pausing fixes the position at 20 s; after the quality switch the test expects the same
        // position with playWhenReady true again.
        activity.player().pause()

        shadowOf(activity).clickMenuItem(R.id.action_settings)
        val sheet = settingsSheet(post)
        assertEquals("Normal", sheet.findViewById<TextView>(R.id.speedText).text.toString())
        assertEquals("1080", sheet.findViewById<TextView>(R.id.qualityText).text.toString())
        for (row in listOf(R.id.copyLinkLayout, R.id.downloadLayout, R.id.addBookmarkLayout)) {
            assertTrue(sheet.findViewById<View>(row).isShown)
        }
        sheet.findViewById<View>(R.id.playBackSpeed).performClick()
        // Row 5 of the speed list gives 1.5x, and what is saved is the row index 5, not the
        // factor.
        chooseInSheet(post, "SettingsItemDialogFragment", 5)
        assertEquals(1.5f, activity.player().playbackParameters.speed)
        assertEquals(5, appData.videoPlayBackSpeed)

        // A moment passes so queued work from the first sheet runs before the menu is tapped
        // again.
        ScreenTestSupport.aMomentLater()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        settingsSheet(post).findViewById<View>(R.id.playBackQuality).performClick()
        // Row 2 of the quality list is 360, which is saved as the string "360".
        chooseInSheet(post, "SettingsItemDialogFragment", 2)
        // The switch is posted to the main thread; it runs without the clock moving on.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$media/q360.wav", activity.player().uri())
        // The new item must start at the old 20,000 ms position and keep the 1.5x speed.
        assertEquals(20_000L, activity.player().currentPosition)
        assertTrue(activity.player().playWhenReady)
        assertEquals(1.5f, activity.player().playbackParameters.speed)
        assertEquals("360", appData.defaultVideoQuality)
    }

    @Test
    fun theSpeedSheetClosesWhenThePostScreenIsRecreated() {
        ScreenTestSupport.signIn()
        val controller = openPost(104)
        val post = controller.get().supportFragmentManager.fragments.filterIsInstance<PostFragment>().first()
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings)
        settingsSheet(post).findViewById<View>(R.id.playBackSpeed).performClick()
        // The speed sheet must exist before the recreate, or the check below would prove nothing.
        awaitUntil("the speed sheet") { post.childFragmentManager.findFragmentByTag("SettingsItemDialogFragment") != null }

        // recreate() destroys the activity and rebuilds it from saved state, and the restored
        // PostFragment must not bring the speed sheet back.
        val recreated = controller.recreate().get()
        awaitUntil("the recreated post screen without the sheet") {
            val restored = recreated.supportFragmentManager.fragments.filterIsInstance<PostFragment>().firstOrNull()
            restored != null && restored.childFragmentManager.findFragmentByTag("SettingsItemDialogFragment") == null
        }
    }

    // Playlists, reached from the drawer, signed in.

    private fun openPlaylist(): Pair<MainActivity, Fragment> {
        // signIn returns the user's id, which is used to find the user record in the store.
        val user = ScreenTestSupport.signIn().let { id -> server.store.users.first { it.id == id } }
        // The order 107, 104 matters later: window 0 is the direct clip and window 1 is the
        // quality page.
        val playlist = server.store.addPlaylist(user, "Mix").apply { posts.addAll(listOf(107, 104)) }
        ScreenTestSupport.providePlayerService(MediaIntentType.PLAY_LIST)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val slider = main.requireViewById<MaterialDrawerSliderView>(R.id.slider)
        // The drawer's playlist item appears only once it has loaded, so its position is polled
        // before it is selected.
        awaitUntil("the drawer item") { slider.itemAdapter.getAdapterPosition(MainActivity.NAV_ITEM_PLAYLIST) >= 0 }
        slider.setSelection(MainActivity.NAV_ITEM_PLAYLIST, true)
        var rows: RecyclerView? = null
        awaitUntil("the playlist listed") {
            rows = main.supportFragmentManager.findFragmentByTag(PlayListFragment.TAG)?.view?.findViewById(R.id.contentView)
            rows?.findViewHolderForAdapterPosition(0) != null
        }
        rows!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitUntil("the playlist's posts") {
            // The opened playlist's fragment is tagged with the playlist id, and two rows show
            // that both posts loaded.
            main.supportFragmentManager.findFragmentByTag(playlist.id)?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2
        }
        return main to main.supportFragmentManager.findFragmentByTag(playlist.id)!!
    }

    @Test
    fun aPlaylistPlaysTheSelectedPostWithTheSavedSpeedAndQualityAndBackLeavesFullscreenFirst() {
        // Speed index 5 and quality 360 are saved before the playlist opens and must apply to
        // every item.
        appData.saveVideoPlayBackSpeed(5)
        appData.saveDefaultVideoQuality("360")
        val (main, playlist) = openPlaylist()

        playlist.requireView().requireViewById<View>(R.id.playBtn).performClick()
        // Both posts are queued in one player as two items.
        assertEquals(2, playlist.player().mediaItemCount)
        assertEquals("$media/clip-107.wav", playlist.player().uri())
        assertEquals(1.5f, playlist.player().playbackParameters.speed)

        val posts = playlist.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        awaitUntil("the second row") { posts.findViewHolderForAdapterPosition(1) != null }
        posts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Tapping the second row moves the player to window 1, which plays the 360 entry because
        // of the saved quality.
        awaitUntil("the second post") { playlist.player().currentWindowIndex == 1 }
        assertEquals("$media/q360.wav", playlist.player().uri())
        assertEquals(1.5f, playlist.player().playbackParameters.speed)

        val content = playlist.requireView().requireViewById<View>(R.id.contentScrolling)
        playlist.requireView().requireViewById<View>(R.id.exo_fullscreen_icon).performClick()
        assertEquals(View.GONE, content.visibility)
        assertFalse(main.supportActionBar!!.isShowing)
        // As on the post screen, the first back press only leaves fullscreen; the second removes
        // the playlist fragment, which is polled because the removal happens later.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, content.visibility)
        assertTrue(main.supportActionBar!!.isShowing)
        assertTrue(playlist.isAdded)
        main.onBackPressedDispatcher.onBackPressed()
        awaitUntil("back to the playlists") { !playlist.isAdded }
    }

    @Test
    fun thePlayerNotificationsTapOpensThePlaylistItPlays() {
        val (_, playlist) = openPlaylist()
        playlist.requireView().requireViewById<View>(R.id.playBtn).performClick()
        awaitUntil("the player notification") { playerNotification()?.contentIntent != null }

        // The notification's tap intent targets SpecPlayListActivity, and building that activity
        // from it must load the same two posts.
        val tap = shadowOf(playerNotification()!!.contentIntent).savedIntent
        assertEquals(SpecPlayListActivity::class.java.name, tap.component?.className)
        ScreenTestSupport.providePlayerService(MediaIntentType.PLAY_LIST)
        val opened = Robolectric.buildActivity(SpecPlayListActivity::class.java, tap).setup().get()
        // The screen not finishing shows that the tap intent alone was enough to open it.
        assertFalse(opened.isFinishing)
        awaitUntil("the playlist's posts") {
            opened.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2
        }
    }
}
