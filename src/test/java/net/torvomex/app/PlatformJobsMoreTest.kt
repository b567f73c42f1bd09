/*
 * Runs the app's startup, main and post screens with Remote Config preloaded to offer an optional
 * update. It then checks the update dialog, push token registration and removal through the drawer
 * switch, and ad views before and after a no-ads subscription. Class hooks fill
 * FirebaseRemoteConfig.FETCHED_VALUES before any test and clear them afterwards, and
 * ScreenTestSupport starts and tears down the server around each test. Push work is run by hand: a
 * test checks the job the app queues with JobScheduler, then invokes the service's onHandleWork on
 * a separate thread. Server state is read and changed directly through server.store.
 */
package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.JobIntentService
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.server.Billing
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.push.fcm.FirebaseRegistrationIntentService
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.splash.SplashActivity
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.time.Duration

/**
 * More of push, update and ads as the started app meets them; Remote Config "fetches" an optional
 * update to 0.2.0 (the app is 0.1.22).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlatformJobsMoreTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() {
            // This runs before any test, so the fetched values are in place when the application
            // and its splash first read them.
            ScreenTestSupport.useServer()
            FirebaseRemoteConfig.FETCHED_VALUES.putAll(
                mapOf(
                    "android_update_current_version" to "0.2.0", "android_update_type" to "optional",
                    "android_update_store_url" to "https://downloads.torvomex.net/torvomex-0.2.0.apk",
                )
            )
        }

        @AfterClass
        @JvmStatic
        fun clearFetchedValues() = FirebaseRemoteConfig.FETCHED_VALUES.clear()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val appData get() = GlobalContext.get().get<AppData>()

    @Before
    fun startServer() = ScreenTestSupport.startServer()

    @After
    fun tearDown() = ScreenTestSupport.tearDown()

    /**
     * This consumes the next started intent and gives its class name, or null, without waiting.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun optionalUpdateIsOfferedOncePerVersionAndLaterGoesOn() {
        // The anonymous role lets the splash continue to MainActivity without signing in.
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        awaitUntil("the update dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The version is saved as offered as soon as the dialog shows, before the user chooses.
        // Meanwhile no screen has started.
        assertEquals("0.2.0", appData.lastUpdateOptionVersion)
        assertNull(nextScreen())

        // The negative button is the later choice, and after it the splash goes on to the main
        // screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        var next: String? = null
        awaitUntil("the main screen after later") { nextScreen()?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next)

        // The second launch with the same version goes straight on.
        ShadowDialog.reset()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        awaitUntil("the main screen") { nextScreen()?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next)
        // Version 0.2.0 is already saved as offered, so this launch shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * The system runs the queued registration work on a worker thread; the shadow scheduler keeps
     * the job, not its intent.
     */
    private fun runRegistration(action: String?) {
        val service = Robolectric.buildService(FirebaseRegistrationIntentService::class.java).create().get()
        // The method is looked up on JobIntentService because it is declared there. invoke
        // dispatches to the service's override. A null action registers the token, while
        // ACTION_DELETE_TOKEN removes it.
        val onHandleWork = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        // The thread is not joined, so callers poll for its effects.
        thread { onHandleWork.invoke(service, Intent().setAction(action)) }
    }

    @Test
    fun pushSwitchInTheDrawerDeletesTheTokenOnTheServerAndSavesTheSetting() {
        // A device with Google Play services.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val jobs = app.getSystemService(JobScheduler::class.java)
        // Push is on and no token was sent yet: the start queues the registration, which sends it.
        assertEquals(FirebaseRegistrationIntentService::class.java.name, jobs.getPendingJob(1001)?.service?.className)
        runRegistration(null)
        awaitUntil("the token on the server") { appData.sentTokenToServer }
        // The stored entry, keyed by the device's token, pairs it with the platform name.
        assertEquals("android", server.store.pushTokens[FirebaseMessaging.LOCAL_TOKEN]?.first)

        // Cancelling the jobs means the later check on the same job id sees only the job the
        // switch queues.
        jobs.cancelAll()
        val slider = main.findViewById<MaterialDrawerSliderView>(R.id.slider)
        awaitUntil("the drawer") { slider.itemAdapter.adapterItems.isNotEmpty() }
        main.findViewById<DrawerLayout>(R.id.root).openDrawer(GravityCompat.START, false)
        // The push row is found by its label, the menu_push string.
        val position = slider.itemAdapter.adapterItems.indexOfFirst { (it as? Nameable)?.name?.getText(main) == main.getString(R.string.menu_push) }
        slider.recyclerView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The switch is the view inside the bound row, so the click reaches it as a user's tap
        // would.
        val switch = slider.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<SwitchCompat>(R.id.material_drawer_switch)
        assertTrue(switch.isChecked)
        // Turning the switch off queues the token's removal under the same job id.
        switch.performClick()
        assertEquals(FirebaseRegistrationIntentService::class.java.name, jobs.getPendingJob(1001)?.service?.className)
        runRegistration("ACTION_DELETE_TOKEN")
        awaitUntil("the token's removal") { server.store.pushTokens.isEmpty() }
        awaitUntil("the saved setting") { !appData.pushNotificationsEnabled }
        // After the removal the token no longer counts as sent.
        assertFalse(appData.sentTokenToServer)
    }

    private fun openPost(id: Int): PostActivity {
        // The player service for POST media is provided before the activity is built.
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        val intent = Intent(app, PostActivity::class.java).putExtra("post_id", id).putExtra("local", false)
        // The post counts as loaded once its title has text.
        return Robolectric.buildActivity(PostActivity::class.java, intent).setup().get().also { post ->
            awaitUntil("post $id") { post.findViewById<android.widget.TextView>(R.id.title)?.text?.isNotEmpty() == true }
        }
    }

    @Test
    fun aPostAsksForItsAdsUnlessTheServerDisablesThem() {
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
        val guest = openPost(101)
        val inPostAd = guest.findViewById<View>(R.id.in_post_ad_view)
        // The in-post ad container is waited for because it becomes visible only after the post
        // loads.
        awaitUntil("the in-post ad") { inPostAd.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, inPostAd.findViewById<View>(R.id.appodeal_mrec_view).visibility)
        assertEquals(View.VISIBLE, guest.findViewById<View>(R.id.ad_banner_view).visibility)
        // The stand-in shows no interstitial, so none is counted and the next one stays due.
        assertEquals(0L, appData.nextAdsTime)

        // The editor signs in with a running no-ads subscription on the server.
        val useCase = GlobalContext.get().get<AuthorizationUseCase>()
        var token: String? = null
        // The answer comes back through the looper that awaitUntil keeps running. Its token is
        // then saved, and the user data is copied into AppData.
        useCase.getToken("editor", "Editor-2024").subscribe { t -> token = t.authorizationToken }
        awaitUntil("the sign-in") { token != null }
        appData.saveAuthorizationToken(token!!)
        runBlocking { useCase.saveUserDataToAppData() }
        // The subscription is set on the server after the sign-in, so only the next request, made
        // by the post screen, reports it.
        server.store.users.first { it.login == "editor" }.noAds = Billing("no_ads_monthly", "token-1", "running", "4.99", "USD")

        val subscriber = openPost(101)
        // The flag turns true once the server's answer arrives. The idle then runs the posted
        // updates that hide both ad views.
        awaitUntil("the server's answer") { appData.purchasedSubscription }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, subscriber.findViewById<View>(R.id.in_post_ad_view).visibility)
        assertEquals(View.GONE, subscriber.findViewById<View>(R.id.ad_banner_view).visibility)
    }
}
