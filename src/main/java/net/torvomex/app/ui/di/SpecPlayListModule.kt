/*
 * Registers the playlist-specifying screen's fragment and view model with Koin.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.specify_playlist.SpecifyPlayListFragment
import net.torvomex.app.ui.specify_playlist.SpecifyPlaylistViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val specPlayListModule = module {
    factory { SpecifyPlayListFragment() }
    // The four get() calls resolve the constructor arguments by type.
    viewModel { SpecifyPlaylistViewModel(get(), get(), get(), get()) }
}
