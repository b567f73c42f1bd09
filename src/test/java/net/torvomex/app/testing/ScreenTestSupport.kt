package net.torvomex.app.testing

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.galvotia.di.VIMEO_URL_PROPERTY
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.player.ExoPlayerService
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import net.torvomex.viewdata.data.models.authorization.TokenViewData
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.ServerSocket
import java.time.Duration

/** The site's server replacement and the steps the post and playlist screen tests share. */
internal object ScreenTestSupport {

    private val port = ServerSocket(0).use { it.localPort }

    /** A fresh one for each test (@Before), on the port the app was pointed at. */
    lateinit var server: SiteServer

    /** Points the app at the server's port; called before the application starts (@BeforeClass). */
    fun useServer() {
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        // Extractor and image hosts lead to a closed local port: nothing leaves the machine.
        System.setProperty(VIMEO_URL_PROPERTY, "http://127.0.0.1:9")
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
    }

    fun startServer() {
        server = SiteServer().start(port)
    }

    fun tearDown() {
        server.stop()
        resetApp()
    }

    /** The player services made for the running test. */
    private val playerServices = mutableListOf<ServiceController<ExoPlayerService>>()

    /** Lets the next test start the application afresh (@After of every test that starts it). */
    fun resetApp() {
        // The system ends a service when its last screen unbinds; Robolectric does not. A player
        // left running posts its notification to the main looper while the next test starts.
        playerServices.onEach { it.destroy() }.clear()
        stopKoin()
        // The next application initializes WorkManager afresh through Koin's factory.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // A message still showing at the end stays the current one of the process-wide manager
        // (its timeout goes with the looper's reset), and the next test's first message would queue
        // behind it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper until [done] holds (background work goes on in its own threads); the
     * looper's clock moves on with the real one, as the screens' debounced clicks expect.
     */
    fun awaitUntil(what: String = "the screen", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Whether a text view on the activity's screen shows the string (a message, for one). */
    fun isShown(activity: Activity, text: Int): Boolean {
        val wanted = activity.getString(text)
        fun View.has(): Boolean = (this is TextView && isShown && this.text.toString() == wanted) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).has() })
        return activity.window.decorView.has()
    }

    /** A moment passes before the user taps again (the screens drop quick repeated clicks). */
    fun aMomentLater() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Makes bindService hand the screens a created player service, as the system would. */
    fun providePlayerService(type: MediaIntentType) {
        val intent = Intent(app, ExoPlayerService::class.java).putExtra(PostFragment.MEDIA_INTENT_TYPE, type)
        val service = Robolectric.buildService(ExoPlayerService::class.java, intent).create().also { playerServices += it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ExoPlayerService::class.java), service.onBind(intent)
        )
    }

    /** Signs [login] (the seeded editor unless named) in through the app's use case, as the login screen does. */
    fun signIn(login: String = "editor", password: String = "Editor-2024"): Long {
        val useCase = GlobalContext.get().get<AuthorizationUseCase>()
        var token: TokenViewData? = null
        useCase.getToken(login, password).subscribe({ token = it }, { fail("sign-in failed: $it") })
        awaitUntil("the token") { token != null }
        GlobalContext.get().get<AppData>().saveAuthorizationToken(token!!.authorizationToken)
        runBlocking { useCase.saveUserDataToAppData() }
        return server.store.users.first { it.login == login }.id
    }
}
