/*
 * Declares two Koin modules for the playlist and post screens, registering fragments through
 * Koin's fragment factory, presenters scoped to the fragment type named in each scope, and a
 * playlist view model. Each scoped presenter is reused within one scope instance, so that scope
 * must exist before it is resolved.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.ui.new_playlist.NewPlayListDialogFragment
import net.torvomex.app.ui.new_playlist.NewPlayListPresenter
import net.torvomex.app.ui.playlist.PlayListFragment
import net.torvomex.app.ui.playlist.PlaylistViewModel
import net.torvomex.app.ui.playlists.PlayListsDialogFragment
import net.torvomex.app.ui.playlists.PlayListsDialogPresenter
import net.torvomex.app.ui.post.PostContract
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.ui.post.PostPresenter
import net.torvomex.app.ui.post.WebFragment
import net.torvomex.repository.repositories.PostRepository
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val playListModule = module {

    fragment { PlayListFragment() }

    fragment { NewPlayListDialogFragment() }
    // The qualifier is the fragment's type, so only a scope of that kind can resolve this
    // presenter.
    scope(named<NewPlayListDialogFragment>()) {
        scoped { NewPlayListPresenter() }
    }

    fragment { PlayListsDialogFragment() }
    scope(named<PlayListsDialogFragment>()) {
        scoped { PlayListsDialogPresenter() }
    }


    // PlaylistsUseCase must be declared in some loaded module, or creating the view model fails.
    viewModel { PlaylistViewModel(get<PlaylistsUseCase>()) }

}


val postModule = module {

    fragment { WebFragment() }

    fragment { PostFragment() }
    scope(named<PostFragment>()) {
        // The bind also lets lookups by PostContract.Presenter return this same scoped instance.
        scoped {
            PostPresenter(
                get<PostRepository>(),
                get<PlaylistsUseCase>(),
                get<BookmarksUseCase>()
            )
        } bind PostContract.Presenter::class
    }

}
