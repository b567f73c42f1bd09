/*
 * Runs RemoteConfigUpdateService's check against Firebase Remote Config. Defaults are set before
 * each test, and fetched values are put into FirebaseRemoteConfig.FETCHED_VALUES before
 * fetchAndActivate. The listener turns each callback into one string in calls, so a test compares
 * the whole list. After each test the fetched map is emptied and activated again, so the next test
 * starts from the defaults.
 */
package net.torvomex.app.utils.services

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The update decision for the installed 0.1.22, from Remote Config defaults and fetched values. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigUpdateServiceTest {

    private val calls = mutableListOf<String>()

    /**
     * Release notes are not recorded, so they never appear in calls.
     */
    private val listener = object : OnUpdateNeededListener {
        override fun onUpdateNeeded(updateUrl: String, updateDescription: String, type: AppUpdateType,
                                    alternativeUpdateUrl: String, newVersion: String?) {
            // A null version prints as null and an empty URL leaves a trailing space; for example
            // a required update with no store URL becomes REQUIRED null followed by a space.
            calls += "$type $newVersion $updateUrl"
        }

        override fun onReleaseNotesAcquired(releaseNotes: String) {}

        override fun onUpdateNotNeeded() {
            calls += "none"
        }
    }

    @Before
    fun setUp() {
        // The defaults BaseApplication sets.
        Firebase.remoteConfig.setDefaultsAsync(
            mapOf(
                "android_update_current_version" to "0.1.22",
                "android_update_type" to AppUpdateType.OPTIONAL.value,
                "android_update_description" to "update",
            )
        )
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.FETCHED_VALUES.clear()
        // Activating after the map is cleared drops the previous test's fetched values from the
        // active config.
        Firebase.remoteConfig.activate()
    }

    /**
     * Adds the values to the fetched map, activates them, and runs one check on a new service.
     * calls is returned as it is, holding every callback made during the test.
     */
    private fun check(vararg fetched: Pair<String, String>): List<String> {
        FirebaseRemoteConfig.FETCHED_VALUES.putAll(fetched)
        Firebase.remoteConfig.fetchAndActivate()
        RemoteConfigUpdateService(RuntimeEnvironment.getApplication()).check(listener)
        return calls
    }

    @Test
    fun sameVersionNeedsNoUpdate() {
        // With nothing fetched, the default 0.1.22 equals the installed version, so the only call
        // is onUpdateNotNeeded.
        assertEquals(listOf("none"), check())
    }

    @Test
    fun newerForcedVersionIsForced() {
        val calls = check(
            "android_update_current_version" to "0.2.0",
            "android_update_type" to "forced",
            "android_update_store_url" to "https://store.example/app",
        )
        // For the forced type the new version comes through as null and the fetched store URL is
        // passed on.
        assertEquals(listOf("FORCED null https://store.example/app"), calls)
    }

    @Test
    fun newerRequiredVersionIsRequired() {
        val calls = check("android_update_current_version" to "0.1.30", "android_update_type" to "required")
        // No store URL was fetched, so the URL is empty; the required type also carries no
        // version.
        assertEquals(listOf("REQUIRED null "), calls)
    }

    @Test
    fun newerOptionalVersionCarriesTheVersionToShowOnce() {
        // Only the optional type reports the new version, and 0.1.23, one patch step above 0.1.22,
        // already counts as newer.
        assertEquals(listOf("OPTIONAL 0.1.23 "), check("android_update_current_version" to "0.1.23"))
    }
}
