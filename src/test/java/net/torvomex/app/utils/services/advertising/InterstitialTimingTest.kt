/*
 * Tests the interstitial timing stored in AppData: when an ad is due and how far ahead the next
 * one is scheduled. Before each test Koin starts with a Preferences over the default shared
 * preferences and an AppData single, and it is stopped after the test. The manager is given the
 * test's own AppData, whose deadline the tests set and read directly.
 */
package net.torvomex.app.utils.services.advertising

import android.app.Activity
import android.app.Application
import androidx.preference.PreferenceManager
import net.torvomex.app.data.AppData
import net.torvomex.app.data.Preferences
import net.torvomex.app.utils.services.advertising.extensions.isNeedToShowInterstitialAd
import net.torvomex.app.utils.services.advertising.extensions.saveNextAdTimestamp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The interstitial is due only after its gap; the stand-in ad networks fill nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialTimingTest {

    private lateinit var appData: AppData
    private lateinit var manager: AppodealAdvertisingManager
    /**
     * A getter, so each use builds and resumes a new Activity; the two calls below get two
     * different activities.
     */
    private val activity: Activity get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        startKoin {
            modules(module {
                single { Preferences(PreferenceManager.getDefaultSharedPreferences(context)) }
                single { AppData() }
            })
        }
        // A separate instance from the Koin single; the tests write and read this one.
        appData = AppData()
        manager = AppodealAdvertisingManager(context, appData)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anAdNotShownKeepsTheInterstitialDue() {
        var shown = false
        manager.onInterstitialAdOpened { shown = true }
        // One millisecond in the past, so the interstitial is already due.
        appData.saveNextAdsTimestamp(System.currentTimeMillis() - 1)

        // Called twice: no ad opens on either call, and the deadline must still be due after both.
        manager.showInterstitialIfNeed(activity)
        manager.showInterstitialIfNeed(activity)

        assertEquals(false, shown)
        // The deadline stays in the past because nothing was shown.
        assertTrue(appData.isNeedToShowInterstitialAd())
    }

    @Test
    fun aShownAdPutsTheNextOneThreeMinutesAhead() {
        val before = System.currentTimeMillis()
        // Called with no argument, this sets the next deadline from the current time.
        appData.saveNextAdTimestamp()

        assertEquals(false, appData.isNeedToShowInterstitialAd())
        // 180000 ms is three minutes; the extra second allows for the time between before and the
        // save.
        assertTrue(appData.nextAdsTime - before in 180_000L..181_000L)
    }
}
