/*
 * Registers Koin singletons for the app's service classes, each built once from arguments resolved
 * out of the same container. The advertising manager binding chooses its implementation by build
 * flavor when first requested.
 */
package net.torvomex.app.di.modules

import net.torvomex.app.Flavor
import net.torvomex.app.data.AppData
import net.torvomex.app.utils.services.ApkDownloadService
import net.torvomex.app.utils.services.ChromeCastService
import net.torvomex.app.utils.services.ConnectivityService
import net.torvomex.app.utils.services.DownloadService
import net.torvomex.app.utils.services.RemoteConfigUpdateService
import net.torvomex.app.utils.services.advertising.AppodealAdvertisingManager
import net.torvomex.app.utils.services.advertising.HuaweiAdvertisingManager
import net.torvomex.app.utils.services.advertising.IAdvertisingManager

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val serviceModule = module {

    // Each get() resolves a constructor argument by type, so that type must be registered in a
    // loaded module or creation fails.
    single { ChromeCastService(get()) }

    single { ConnectivityService(get()) }

    single { DownloadService(get()) }

    single { RemoteConfigUpdateService(get()) }

    single { ApkDownloadService(get()) }

    // Bound to the interface, so callers request IAdvertisingManager; the flavor check runs once,
    // fixing the implementation for the container's lifetime.
    single<IAdvertisingManager> {
        when (Flavor.isHuaweiFlavor()) {

            true -> {
                HuaweiAdvertisingManager()
            }

            else -> {
                // Only this branch needs the Android context and AppData.
                AppodealAdvertisingManager(
                    androidContext(),
                    get<AppData>()
                )
            }
        }
    }
}
