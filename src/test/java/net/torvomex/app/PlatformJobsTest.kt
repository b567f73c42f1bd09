/*
 * Starts the app under Robolectric against a local site server and checks its platform jobs
 * through the Android shadows for the notification manager, DownloadManager, dialogs and started
 * activities. Before the first test, a class-level step prepares the server and seeds the update
 * values in Remote Config, and a matching step clears them after the last test. Each test starts
 * the server in @Before and tears it down in @After. Koin's GlobalContext gives the tests the
 * AppData, AuthorizationUseCase and DownloadService that the running app uses.
 */
package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.server
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.huawei.hms.push.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.push.hms.HmsMessagingService
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.app.utils.adversting.view.AdBannerView
import net.torvomex.app.utils.services.DownloadService
import net.torvomex.server.Billing
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Push, update, ads and downloads as the started app meets them, against the site's server
 * replacement; Remote Config "fetches" a forced update to 0.2.0 (the app is 0.1.22).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlatformJobsTest {

    companion object {
        /**
         * One constant serves as both the update address seeded into Remote Config and the address
         * the update download must request, so the two checks compare by plain equality.
         */
        private const val APK = "https://downloads.torvomex.net/torvomex-0.2.0.apk"

        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() {
            ScreenTestSupport.useServer()
            // These values are seeded in @BeforeClass, before any test's application starts, so
            // the first read of the update values already sees a version above the app's own.
            FirebaseRemoteConfig.FETCHED_VALUES.putAll(
                mapOf("android_update_current_version" to "0.2.0", "android_update_type" to "forced", "android_update_store_url" to APK)
            )
        }

        @AfterClass
        @JvmStatic
        fun clearFetchedValues() = FirebaseRemoteConfig.FETCHED_VALUES.clear()
    }

    /**
     * These are getters, so each use reads the current test's application and Koin graph rather
     * than a value cached when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val appData get() = GlobalContext.get().get<AppData>()

    @Before
    fun startServer() = ScreenTestSupport.startServer()

    @After
    fun tearDown() = ScreenTestSupport.tearDown()

    @Test
    fun pushShowsItsNotificationOnlyWhenSwitchedOnAndTheTapNamesThePost() {
        val service = Robolectric.buildService(HmsMessagingService::class.java).create().get()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val message = RemoteMessage(mapOf("post_id" to "104"), RemoteMessage.Notification("New episode", "Listen now"))

        // The switch is off first, so the message must post nothing and the count stays at 0.
        appData.savePushNotificationsEnabled(false)
        service.onMessageReceived(message)
        assertEquals(0, shown.size())

        appData.savePushNotificationsEnabled(true)
        service.onMessageReceived(message)
        // single() fails both when the switched-off call posted something and when the switched-on
        // call posted more than one notification.
        val notification = shown.allNotifications.single()
        assertEquals("New episode", shadowOf(notification).contentTitle)
        // The tap's PendingIntent keeps the intent it wraps, and its post_id extra must carry the
        // push data's "104" as a string.
        assertEquals("104", shadowOf(notification.contentIntent).savedIntent.getStringExtra("post_id"))
    }

    @Test
    fun thePushsPostOpensOnceAlsoWhenTheMainScreenIsRecreated() {
        // The guest role is saved before the activity is built, so the main screen starts with a
        // role already set.
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("post_id", "104")).setup()
        // This drains the queue of started activities and counts those aimed at PostActivity; each
        // call consumes what it reads, so the second count sees only starts made after the first.
        fun postsOpened() = generateSequence { shadowOf(app).nextStartedActivity }
            .count { it.component?.className == PostActivity::class.java.name }
        assertEquals(1, postsOpened())
        // A turn of the device recreates the screen from its saved state, with the same intent.
        main.recreate()
        // Zero here means the restored screen did not act on the post_id extra a second time.
        assertEquals(0, postsOpened())
    }

    @Test
    fun forcedUpdateHoldsTheSplashAndUpdateDownloadsTheApk() {
        // After setup no intent may be queued, because the splash must wait on the dialog instead
        // of moving on.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The dialog shows up later than setup returns, so it is polled rather than asserted at
        // once.
        awaitUntil("the update dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        // A forced update leaves no way out: the negative button either does not exist or is not
        // visible.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        assertNull(shadowOf(app).nextStartedActivity)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the main-thread work the click queued, so the download request is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Request 0 is the first one enqueued in this test's DownloadManager shadow.
        assertEquals(APK, shadowOf(downloads.getRequest(0)).uri.toString())
        // Even with the download started, the splash still hands over to no other screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun bannerIsAskedToShowForAGuestAndHiddenForANoAdsSubscriber() {
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
        val guest = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val guestBanner = guest.findViewById<AdBannerView>(R.id.ad_banner_view)
        // The banner turns visible only after some delay, so its visibility is polled.
        awaitUntil("the guest's banner") { guestBanner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, guestBanner.findViewById<View>(R.id.appodeal_banner_view).visibility)

        // The editor signs in, then the server records a running no-ads subscription for them.
        val useCase = GlobalContext.get().get<AuthorizationUseCase>()
        var token: String? = null
        // The token arrives through the subscription callback, so the token var is polled until it
        // is set.
        useCase.getToken("editor", "Editor-2024").subscribe { t -> token = t.authorizationToken }
        awaitUntil("the sign-in") { token != null }
        // Saving the token and then loading the user data stands for a finished sign-in;
        // purchasedSubscription is still false because the server holds no subscription for this
        // user yet.
        appData.saveAuthorizationToken(token!!)
        runBlocking { useCase.saveUserDataToAppData() }
        assertFalse(appData.purchasedSubscription)
        // The subscription is added on the server only after the sign-in, so the second screen can
        // learn of it only from a new server answer, not from saved data.
        server.store.users.first { it.login == "editor" }.noAds = Billing("no_ads_monthly", "token-1", "running", "4.99", "USD")

        val subscriber = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Polling waits for the server's answer to reach AppData; idling the looper then lets the
        // screen apply that answer to the banner.
        awaitUntil("the server's answer") { appData.purchasedSubscription }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, subscriber.findViewById<View>(R.id.ad_banner_view).visibility)
    }

    @Test
    fun downloadReportsCompletionWhenDownloadManagerBroadcastsIt() {
        val downloads = GlobalContext.get().get<DownloadService>()
        val reported = mutableListOf<String>()
        // With Dispatchers.Unconfined, the collector starts at once on this thread, so it is
        // subscribed before any download is queued; the scope is cancelled at the end.
        val listener = CoroutineScope(Dispatchers.Unconfined).apply { launch { downloads.downloadedEvent.collect { reported += it } } }
        val first = "${server.baseUrl}media/episode-104.mp3"
        val second = "${server.baseUrl}media/episode-105.mp3"

        downloads.downloadFile(first, "Episode 104")
        downloads.downloadFile(second, "Episode 105")
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Index 1 is the second enqueue, which ties download id 1 to the second address.
        assertEquals(second, shadowOf(manager.getRequest(1)).uri.toString())

        // The system announces the second download's end: only that one is reported.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L))
        awaitUntil("the completion") { reported.isNotEmpty() }
        // Equality with a one-item list also proves that the first download was not reported.
        assertEquals(listOf(second), reported)
        listener.cancel()
    }
}
