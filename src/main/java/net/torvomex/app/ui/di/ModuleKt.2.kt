package net.torvomex.app.ui.di

import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesContract
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesFragment
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesPresenter
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.main.MainContract
import net.torvomex.app.ui.main.MainPresenter
import net.torvomex.app.ui.new_playlist.NewPlayListContract
import net.torvomex.app.ui.new_playlist.NewPlayListDialogFragment
import net.torvomex.app.ui.new_playlist.NewPlayListPresenter
import net.torvomex.app.ui.playlist.PlayListFragment
import net.torvomex.app.ui.playlists.PlayListsDialogContract
import net.torvomex.app.ui.playlists.PlayListsDialogFragment
import net.torvomex.app.ui.playlists.PlayListsDialogPresenter
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.dsl.module

val listTaxonomiesModule = module {

    // Registers the fragment with Koin's fragment factory so its constructor dependencies are
    // injected.
    fragmentOf(::ListTaxonomiesFragment)

    // Presenters declared in this scope are tied to the fragment's Koin scope, so each fragment
    // instance gets its own presenter.
    scope<ListTaxonomiesFragment> {
        presenterOf(::ListTaxonomiesPresenter) {
            // Appending the contract keeps any secondary types already set, so the presenter
            // resolves both by its class and by ListTaxonomiesContract.Presenter.
            secondaryTypes = secondaryTypes + ListTaxonomiesContract.Presenter::class
        }
    }
}

val mainModule = module {

    scope<MainActivity> {
        presenterOf(::MainPresenter) {
            secondaryTypes = secondaryTypes + MainContract.Presenter::class
        }
    }
}

val playListModule = module {

    fragmentOf(::PlayListFragment)

    fragmentOf(::NewPlayListDialogFragment)

    fragmentOf(::PlayListsDialogFragment)

    scope<NewPlayListDialogFragment> {
        presenterOf(::NewPlayListPresenter) {
            secondaryTypes = secondaryTypes + NewPlayListContract.Presenter::class
        }
    }

    scope<PlayListsDialogFragment> {
        presenterOf(::PlayListsDialogPresenter) {
            secondaryTypes = secondaryTypes + PlayListsDialogContract.Presenter::class
        }
    }
}
