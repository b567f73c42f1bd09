/*
 * Gives the account screen tests their shared setup. It provides a class-wide server hook, a
 * per-test server start and teardown, and a start helper that registers and signs in a unique
 * member before building MainActivity. It also provides view helpers for forms. start must run
 * first in every test, because login and controller are lateinit and main reads the controller.
 * open finds a drawer item by identifier, including nested settings items, calls the drawer's
 * click listener, and waits until the fragment with the given tag has a view.
 */
package net.torvomex.app.ui.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.time.Duration
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A new member signed in on the main screen, and the steps through the drawer's screens. */
@Config(application = BaseApplication::class)
abstract class MemberScreens {

    companion object {
        /**
         * Lives in the companion, so every subclass shares the count for as long as the class
         * stays loaded.
         */
        private var members = 0

        @BeforeClass
        @JvmStatic
        fun useServer() = ScreenTestSupport.useServer()
    }

    protected lateinit var controller: ActivityController<MainActivity>
    protected val main: MainActivity get() = controller.get()
    protected lateinit var login: String

    @Before
    fun startServer() = ScreenTestSupport.startServer()

    @After
    fun stop() = ScreenTestSupport.tearDown()

    /** Registers and signs in a new member and opens the main screen. */
    protected fun start() {
        // The time part is the nanosecond clock modulo 100000, and the running counter keeps
        // logins distinct even when that part repeats; for example, time ...12345 with counter 0
        // gives member12345x0.
        login = "member${System.nanoTime() % 100000}x${members++}"
        Members.member(login)
        Members.signIn(login)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Returns the member's record on the server, or null once it has been deleted; it matches by
     * email, so it keeps working after the login is renamed.
     */
    internal fun user() = server.store.users.firstOrNull { it.email == "$login@torvomex.net" }

    /** Taps the drawer item [item] (settings items included) and returns the screen it opens. */
    protected fun open(item: Long, tag: String): Fragment {
        val slider = main.view<MaterialDrawerSliderView>(R.id.slider)
        // Searches the top-level items and their direct sub-items, so a settings entry nested
        // under another item is found too.
        fun find(): IDrawerItem<*>? = slider.itemAdapter.adapterItems
            .flatMap { listOf(it) + it.subItems.filterIsInstance<IDrawerItem<*>>() }
            .firstOrNull { it.identifier == item }
        awaitUntil("the drawer item") { find() != null }
        // The listener is called directly, with a null view and position 0.
        slider.onDrawerItemClickListener!!.invoke(null, find()!!, 0)
        return awaitScreen(tag)
    }

    protected fun awaitScreen(tag: String): Fragment {
        // Waits until the fragment both exists and has created its view, so callers can use
        // requireView.
        awaitUntil("the screen $tag") { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag)!!
    }

    protected fun Fragment.type(id: Int, text: String) {
        requireView().view<TextView>(id).setText(text)
    }

    protected fun Fragment.text(id: Int): String = requireView().view<TextView>(id).text.toString()

    protected fun Fragment.tap(id: Int) {
        tap(requireView().view<View>(id))
    }

    /** Taps [view], past the debounce of an earlier tap. */
    protected fun tap(view: View) {
        // Two seconds of the paused main looper's clock are run first, and any delayed work due in
        // that span runs with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        Unit
    }

    /**
     * Null when the layout shows no error.
     */
    protected fun Fragment.error(id: Int): String? = requireView().view<TextInputLayout>(id).error?.toString()

    /** Waits for a message bar with [text]. */
    protected fun awaitMessage(text: Int) {
        val wanted = main.getString(text)
        // Walks the view tree depth first, looking for the snackbar's text view with the wanted
        // text.
        fun View.has(): Boolean = (this is TextView && id == com.google.android.material.R.id.snackbar_text && this.text.toString() == wanted) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).has() })
        // The search starts from the activity window's root view.
        awaitUntil("the message \"$wanted\"") { main.window.decorView.has() }
    }
}
