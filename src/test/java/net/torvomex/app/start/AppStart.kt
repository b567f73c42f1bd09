/*
 * Starts the app from its launcher intent under Robolectric and follows each activity it starts
 * until the main screen appears, choosing to go on as a guest when the sign-in screen comes up.
 * The server in the companion object is started when this class is initialized, and its address
 * reaches the app through a system property. Once the drawer and the home feed hold data, the test
 * prints the toolbar title, the drawer entries and the first feed titles. It then renders the
 * window to PNG files, first closed and then with the drawer open.
 */
package net.torvomex.app.start

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command: the server replacement, then the app as Android starts it (the manifest's
 * launcher activity, the real BaseApplication), run as a new user to the main screen; prints what
 * the screen shows and saves it as target/start-screen.png (and the open drawer as start-drawer.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    companion object {
        // Started before the application, so the network module reads its address.
        private val server = SiteServer().start().also {
            System.setProperty(BASE_URL_PROPERTY, it.baseUrl)
            // The seed's images sit on the web: they lead to a closed local port, nothing leaves the machine.
            for (scheme in listOf("http", "https")) {
                System.setProperty("$scheme.proxyHost", "127.0.0.1")
                System.setProperty("$scheme.proxyPort", "9")
            }
        }
    }

    @After
    fun stop() {
        // Only the app's process-wide state is reset here; the companion's server stays up.
        ScreenTestSupport.resetApp()
    }

    /**
     * Draws the decor view at its laid-out size, so the activity must already be set up; a zero
     * width or height makes createBitmap throw. Real pixels come from the class's NATIVE graphics
     * mode.
     */
    private fun save(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates the target folder on
        // the first save.
        return File("target", name).apply { parentFile.mkdirs(); outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    fun startsAsANewUserToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        println("server replacement: ${server.baseUrl}")
        // The manifest's launcher activity; the !! fails the test if the package declares none.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity
        // Each pass builds the activity the current intent names, waits for that activity to start
        // another one and follows the new intent. The loop ends only on a MainActivity, and a
        // screen that starts nothing fails awaitUntil after its 20-second limit.
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            println("screen: ${type.simpleName}")
            if (screen is MainActivity) break
            if (screen is AuthorizeActivity) {
                // Sign-in is offered to a new user: they go on as a guest.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                println("  tap: ${screen.findViewById<TextView>(R.id.btnResumeAnonymous).text}")
                screen.findViewById<View>(R.id.btnResumeAnonymous).performClick()
            }
            var next: Intent? = null
            // nextStartedActivity hands over the queued intent once, so it is kept in next while
            // the lambda returns only whether one was found.
            awaitUntil("the screen after ${type.simpleName}") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            intent = next!!
        }
        // The loop breaks only on a MainActivity, so this cast holds.
        val main = screen as MainActivity

        val slider = main.findViewById<MaterialDrawerSliderView>(R.id.slider)
        // Both the drawer items and the feed fill in later, from the looper and from the server's
        // answers.
        awaitUntil("the drawer") { slider.itemAdapter.adapterItems.isNotEmpty() }
        val feed = main.supportFragmentManager.findFragmentByTag("tag_home") as ListPostsFragment
        awaitUntil("the feed") { feed.getData().isNotEmpty() }
        // Lets layout settle for a further second before anything is read or drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val textTitle = main.findViewById<TextView>(R.id.toolbarTextTitle)
        val logo = main.findViewById<View>(R.id.toolbarTitle)
        // When the text title is hidden, the logo's content description stands in for the title.
        println("toolbar title: " + if (textTitle.isShown) textTitle.text else "[logo] ${logo.contentDescription}")
        println("drawer entries:")
        slider.itemAdapter.adapterItems.forEach { item ->
            val name = (item as? Nameable)?.name?.getText(main) ?: return@forEach
            val subs = item.subItems.mapNotNull { (it as? Nameable)?.name?.getText(main) }
            println("  $name" + if (subs.isEmpty()) "" else " > ${subs.joinToString(", ")}")
        }
        println("feed, first titles:")
        feed.getData().take(5).forEach { println("  ${it.title}") }

        val png = save(main, "start-screen.png")
        println("window saved: ${png.path}")
        // With animation off the drawer is fully open at once; the idle that follows lets it lay
        // out before the second capture.
        main.findViewById<DrawerLayout>(R.id.root).openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("drawer saved: ${save(main, "start-drawer.png").path}")

        assertTrue(png.length() > 0)
        assertTrue(feed.isResumed)
    }
}
