/*
 * Provides the default SharedPreferences for the injected Context as a single Koin instance, bound
 * to the SharedPreferences type.
 */
package net.torvomex.app.di.modules

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.dsl.bind
import org.koin.dsl.module

val sharedPreferencesModule = module {
    single { PreferenceManager.getDefaultSharedPreferences(get()) } bind SharedPreferences::class
}
