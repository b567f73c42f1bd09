/*
 * Sets up app-wide services when the process starts: Firebase, the Koin dependency graph, the
 * local database, Remote Config, the dark theme choice and the messaging token. onCreate runs
 * these steps in a fixed order. Koin must start before anything reads appData, because that field
 * is injected lazily and is only resolved on first access. The result of the theme step is kept in
 * isDarkTheme. The companion's get reaches this instance from any Context.
 */
package net.torvomex.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.StrictMode
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import net.torvomex.app.data.AppData
import net.torvomex.app.data.di.dataModule
import net.torvomex.app.di.modules.advertisingModule
import net.torvomex.app.di.modules.serviceModule
import net.torvomex.app.di.modules.sharedPreferencesModule
import net.torvomex.app.domain.di.domainModule
import net.torvomex.app.ui.di.presentationModule
import net.torvomex.app.utils.services.AppUpdateType
import net.torvomex.io_database.IoDatabase
import net.torvomex.io_database.di.localDataSourceModule
import net.torvomex.io_network.di.rdsModule
import net.torvomex.io_network.di.remoteDataSourceModule
import net.torvomex.repository.di.repositoryModule
import net.torvomex.app.core.di.coreModule
import com.galvotia.di.mediaExtractorsModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import timber.log.Timber

class BaseApplication : Application() {

    /**
     * Resolved from Koin on first access, so it must not be touched before initKoin has run in
     * onCreate.
     */
    private val appData by inject<AppData>()
    /**
     * Set in initDarkThemeFlow during onCreate; it is public and mutable, so other code can read
     * or change it afterwards.
     */
    var isDarkTheme = false

    override fun onCreate() {
        super.onCreate()
        // Initialize the Firebase app
        FirebaseApp.initializeApp(/*context=*/this)
        // Koin starts before the theme and token steps because both read appData through the lazy
        // injection above.
        initKoin()
        initRealm()
        initFirebaseRemoteConfig()
        initDarkThemeFlow()
        initFirebaseToken()
    }

    /**
     * The body checks the SDK level itself. Below API level Q, isDarkTheme stays false even when
     * the saved data forces dark mode.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun initDarkThemeFlow() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Masks uiMode down to its night bits. A null resources or configuration gives null,
            // which never equals UI_MODE_NIGHT_YES, so the system is then taken as light.
            val currentNightMode =
                resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            val isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES

            // A forced dark setting wins over the system mode. For example, a light system with
            // isDarkThemeForce set to true still yields true.
            isDarkTheme = appData.isDarkThemeForce || isDarkMode
        } else {
            isDarkTheme = false
        }
        // The saved choice applies from the start, as the drawer's switch applies it.
        if (isDarkTheme) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun initAds() {
        MobileAds.initialize(this) {}
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(
                listOf("9CC7B17323B6246E2889BAD92014640D", "2FE246CE9DEB1D3E6427D9545EA5B9B1")
            ).build()
        )
    }

    private fun initRealm() {
        IoDatabase.initDatabase(this)
    }

    @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    private fun intiStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
    }

    private fun initFirebaseRemoteConfig() {
        val firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        firebaseRemoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Allows at most one fetch per hour: 60 × 60 = 3600 seconds.
                minimumFetchIntervalInSeconds = 60L * 60
            },
        )
        // Local defaults that serve reads until fetched values are activated. The update type is
        // stored as the value of AppUpdateType.OPTIONAL, and the description comes from string
        // resources.
        val defaultConfig = mapOf(
            "android_update_current_version" to "0.1.22",
            "android_update_type" to AppUpdateType.OPTIONAL.value,
            "android_update_description" to getString(R.string.app_update_description),
        )
        firebaseRemoteConfig.setDefaultsAsync(defaultConfig)
        // On failure the listener only logs the exception, so the defaults or any values activated
        // earlier stay in effect.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task: Task<Boolean> ->
                Timber.i("firebaseRemoteConfig fetchAndActivate")
                if (task.isSuccessful) {
                    Timber.i("firebaseRemoteConfig fetchAndActivate isSuccessful")
                    firebaseRemoteConfig.activate()
                } else {
                    Timber.e("Remote Config FetchAndActivate ${task.exception}")
                }
            }
    }

    private fun initFirebaseToken()  {
        // The token arrives asynchronously. Only a success listener is attached, so nothing is
        // saved when the request fails.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            appData.saveFcmToken(token)
        }
    }


    private fun initKoin() {
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@BaseApplication)
            fragmentFactory()
            workManagerFactory()
            // Module lists are merged into one list. Entries that are themselves lists use addAll,
            // and single modules use add.
            val koinModules = mutableListOf<Module>()
                .also {
                    it.addAll(presentationModule)
                    it.addAll(domainModule)
                    it.addAll(dataModule)
                    it.add(remoteDataSourceModule)
                    it.add(repositoryModule)
                    it.add(serviceModule)
                    it.add(sharedPreferencesModule)
                    it.add(advertisingModule)
                    it.add(localDataSourceModule)
                    it.add(rdsModule)
                    it.addAll(mediaExtractorsModule)
                    it.add(coreModule)
                }
            modules(koinModules)
        }
    }



    companion object {

        fun get(context: Context): BaseApplication {
            // The cast throws ClassCastException if the application context is not a
            // BaseApplication.
            return context.applicationContext as BaseApplication
        }

    }
}
