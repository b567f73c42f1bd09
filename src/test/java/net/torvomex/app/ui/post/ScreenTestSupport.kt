package net.torvomex.app.ui.post

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.galvotia.di.VIMEO_URL_PROPERTY
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.player.ExoPlayerService
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import net.torvomex.viewdata.data.models.authorization.TokenViewData
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The site's server replacement and the steps the post and playlist screen tests share. */
internal object ScreenTestSupport {

    val server: SiteServer by lazy { SiteServer().start() }

    /** Points the app at the server; called before the application starts (@BeforeClass). */
    fun useServer() {
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
        // Extractor and image hosts lead to a closed local port: nothing leaves the machine.
        System.setProperty(VIMEO_URL_PROPERTY, "http://127.0.0.1:9")
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds (background work goes on in its own threads). */
    fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Makes bindService hand the screens a created player service, as the system would. */
    fun providePlayerService(type: MediaIntentType) {
        val intent = Intent(app, ExoPlayerService::class.java).putExtra(PostFragment.MEDIA_INTENT_TYPE, type)
        val service = Robolectric.buildService(ExoPlayerService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ExoPlayerService::class.java), service.onBind(intent)
        )
    }

    /** Signs the seeded user in through the app's use case, as the login screen does. */
    fun signIn(): Long {
        val useCase = GlobalContext.get().get<AuthorizationUseCase>()
        var token: TokenViewData? = null
        useCase.getToken("editor", "Editor-2024").subscribe({ token = it }, { fail("sign-in failed: $it") })
        awaitUntil("the token") { token != null }
        GlobalContext.get().get<AppData>().saveAuthorizationToken(token!!.authorizationToken)
        runBlocking { useCase.saveUserDataToAppData() }
        return server.store.users.first { it.login == "editor" }.id
    }
}
