package net.torvomex.app.data.di

import net.torvomex.app.data.AppData
import net.torvomex.app.data.Preferences
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Preferences takes the SharedPreferences that sharedPreferencesModule defines; AppData reads
 * Preferences through Koin itself.
 */
val dataModule
    get() = listOf(
        appDataModule,
    )

private val appDataModule = module {
    singleOf(::Preferences)
    singleOf(::AppData)
}
