package net.torvomex.server

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import net.torvomex.app.data.AppData
import net.torvomex.app.data.di.dataModule
import net.torvomex.app.di.modules.sharedPreferencesModule
import net.torvomex.app.domain.di.domainModule
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.io_database.IoDatabase
import net.torvomex.io_database.di.localDataSourceModule
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.io_network.di.rdsModule
import net.torvomex.io_network.di.remoteDataSourceModule
import net.torvomex.repository.di.repositoryModule
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/**
 * The app's data layers as Koin joins them, pointed at the replacement of the site's server.
 * Main-thread Rx work runs in place, so results can be awaited on the test thread.
 */
abstract class SiteServerTestBase {
    lateinit var server: SiteServer

    @Before
    fun startServerAndKoin() {
        server = SiteServer().start()
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        IoDatabase.initDatabase(app)
        startKoin {
            androidContext(app)
            modules(dataModule + domainModule + listOf(sharedPreferencesModule, remoteDataSourceModule, rdsModule, repositoryModule, localDataSourceModule))
        }
    }

    @After
    fun stopServerAndKoin() {
        stopKoin()
        RxAndroidPlugins.reset()
        System.clearProperty(BASE_URL_PROPERTY)
        server.stop()
    }

    inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /** Signs in as the app does: the token is stored where the auth interceptor reads it. */
    fun signIn(login: String = "editor", password: String = "Editor-2024"): String {
        val token = get<AuthorizationUseCase>().getToken(login, password).blockingGet()
        get<AppData>().saveAuthorizationToken(token.authorizationToken)
        get<AppData>().saveRefreshToken(token.refreshToken)
        return token.authorizationToken
    }
}
