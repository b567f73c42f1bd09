/*
 * Drives the main screen's navigation drawer and the splash under Robolectric against a local
 * server. The tests cover a night mode switch whose choice must survive an app restart, a row of
 * social icons that each open a link, and a required update that can be accepted or skipped. Each
 * test starts the server and saves a guest role first. Teardown clears and reactivates the Remote
 * Config values, puts night mode back to follow-system and tears the server down, so no test
 * passes a theme or an update on to the next.
 */
package net.torvomex.app

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import net.torvomex.app.data.AppData
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.aMomentLater
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.function.Supplier

/** The drawer's night mode switch and socials row, and the splash's required update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShellExtrasTest {

    companion object {
        private const val APK = "https://downloads.torvomex.net/torvomex-0.2.0.apk"

        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() = ScreenTestSupport.useServer()
    }

    @Before
    fun start() {
        ScreenTestSupport.startServer()
        // The role is saved right after the server starts and before any activity is built, so
        // every screen here opens as a guest.
        appData.saveAuthorizationRole(AppData.AUTHORIZATION_ROLE_ANONYMOUS)
    }

    @After
    fun stop() {
        FirebaseRemoteConfig.FETCHED_VALUES.clear()
        // Activating after clearing makes the empty set the active config, not just the fetched
        // one.
        FirebaseRemoteConfig.getInstance().activate()
        // Night mode is process-wide static state in AppCompatDelegate, so it is put back here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        ScreenTestSupport.tearDown()
    }

    private val appData get() = GlobalContext.get().get<AppData>()

    /** Opens the drawer and gives the row of that name once it is drawn. */
    private fun MainActivity.drawerRow(name: String): View {
        val slider = findViewById<MaterialDrawerSliderView>(R.id.slider)
        // The drawer opens without animation (false), so its rows lay out without waiting for a
        // transition.
        findViewById<DrawerLayout>(R.id.root).openDrawer(GravityCompat.START, false)
        var position = -1
        awaitUntil("the drawer row $name") {
            // Rows are matched by their shown text, resolved against the activity; until the row
            // is loaded, indexOfFirst gives -1 and the poll goes on.
            position = slider.itemAdapter.adapterItems.indexOfFirst { (it as? Nameable)?.name?.getText(this) == name }
            position >= 0
        }
        // Scrolling and then letting a moment pass makes the list bind a view holder at that
        // position; without it, an off-screen row gives null and the !! below throws.
        slider.recyclerView.scrollToPosition(position)
        aMomentLater()
        return slider.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theNightModeSwitchSavesAndAppliesNightMode() {
        // As on a device, the settings rows' empty icon address has no content provider: no icon.
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse(""), Supplier<InputStream> { throw FileNotFoundException("No content provider: ") })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opening Settings first brings the night row into the drawer.
        main.drawerRow(main.getString(R.string.menu_settings)).performClick()
        val row = main.drawerRow(main.getString(R.string.menu_night))
        row.performClick()
        // One click must do three things: check the switch, persist isDarkThemeForce and set the
        // global night mode.
        assertTrue(row.findViewById<SwitchCompat>(R.id.material_drawer_switch).isChecked)
        assertTrue(appData.isDarkThemeForce)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The next start of the app applies the saved choice again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The mode was put back to follow-system just before this, so MODE_NIGHT_YES after
        // onCreate can only come from the start reading the saved choice.
        ScreenTestSupport.resetApp()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun eachSocialIconOpensItsChannel() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val row = main.drawerRow(main.getString(R.string.menu_title_follow_us))
        // The icons are clicked in a fixed order, and each click's started activity is consumed at
        // once, so the i-th intent pairs with the i-th icon.
        val opened = listOf(R.id.telegram, R.id.gettr, R.id.instagram, R.id.facebook, R.id.odysee, R.id.twitter).map {
            row.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity.let { tab -> tab.action to tab.dataString }
        }
        val channels = listOf(
            "https://t.me/s/example_channel", "https://gettr.com/user/example_channel",
            "https://www.instagram.com/example_channel", "https://www.facebook.com/example_channel",
            "https://odysee.com/@example_channel:a", "https://twitter.com/example_channel",
        )
        // Comparing whole lists checks the order as well as each action and address, so two
        // swapped icons fail.
        assertEquals(channels.map { Intent.ACTION_VIEW to it }, opened)
    }

    private fun updateDialog(): AlertDialog {
        // A dialog counts only once it is showing, not merely once it exists.
        awaitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun aRequiredUpdateIsAskedAtEachStartDownloadsTheApkOrLetsTheStartGoOn() {
        FirebaseRemoteConfig.FETCHED_VALUES.putAll(
            mapOf("android_update_current_version" to "0.2.0", "android_update_type" to "required", "android_update_store_url" to APK)
        )
        // activate() makes the fetched values the ones the app reads, and it runs before the
        // splash is built.
        FirebaseRemoteConfig.getInstance().activate()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        aMomentLater()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(APK, shadowOf(downloads.getRequest(0)).uri.toString())
        // Accepting starts the download and keeps the splash, so no next screen is started.
        assertNull(shadowOf(app).nextStartedActivity)

        // The recorded latest dialog is cleared, so the second splash's wait sees that splash's
        // own dialog.
        ShadowDialog.reset()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Unlike the forced case, a required update has a negative button, and taking it lets the
        // start go on.
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        var next: Intent? = null
        // The also-block keeps the intent the poll reads, because nextStartedActivity removes it
        // from the queue.
        awaitUntil("the main screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
    }
}
