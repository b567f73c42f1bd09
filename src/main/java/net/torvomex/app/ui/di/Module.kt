/*
 * Declares Koin modules that wire UI screens, their view models and presenters, and one background
 * worker. Fragments are registered for Koin's fragment factory, and view models come from Koin's
 * ViewModel DSL. Presenters live in scopes tied to their fragment, so each fragment scope gets its
 * own presenter, also reachable under its contract interface. PostRepository and the use cases
 * must be resolvable when a presenter is created, or creation fails.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.ui.custom_content.CustomContentContract
import net.torvomex.app.ui.custom_content.CustomContentFragment
import net.torvomex.app.ui.custom_content.CustomContentPresenter
import net.torvomex.app.ui.delete_account.DeleteAccountFragment
import net.torvomex.app.ui.delete_account.DeleteAccountViewModel
import net.torvomex.app.ui.donate.DonationViewModel
import net.torvomex.app.ui.favorite.BookmarksViewModel
import net.torvomex.app.ui.favorite.FavoriteFragment
import net.torvomex.app.ui.feedback.FeedbackContract
import net.torvomex.app.ui.feedback.FeedbackFragment
import net.torvomex.app.ui.feedback.FeedbackPresenter
import net.torvomex.app.ui.post.PostContract
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.ui.post.PostPresenter
import net.torvomex.app.ui.post.WebFragment
import net.torvomex.app.utils.koin.presenterOf
import net.torvomex.app.work.workers.UpdateSearchWorker
import net.torvomex.repository.repositories.PostRepository
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Constructor-reference calls like viewModelOf and fragmentOf resolve each constructor parameter
 * from the graph, so every parameter type must be declared.
 */
internal val deleteAccountModule = module {
    viewModelOf(::DeleteAccountViewModel)

    fragmentOf(::DeleteAccountFragment)
}

internal val donateModule = module {
    viewModelOf(::DonationViewModel)
}

internal val favoriteModule = module {
    fragmentOf(::FavoriteFragment)

    viewModelOf(::BookmarksViewModel)
}

internal val customContentModule = module {
    fragmentOf(::CustomContentFragment)

    scope<CustomContentFragment> {
        // Presenter is also resolvable through its contract interface
        presenterOf(::CustomContentPresenter) {
            // Adding to secondaryTypes, rather than assigning, keeps any types already set on the
            // definition.
            secondaryTypes = secondaryTypes + CustomContentContract.Presenter::class
        }
    }
}

internal val feedbackModule = module {
    fragmentOf(::FeedbackFragment)

    scope<FeedbackFragment> {
        // Presenter is also resolvable through its contract interface
        presenterOf(::FeedbackPresenter) {
            secondaryTypes = secondaryTypes + FeedbackContract.Presenter::class
        }
    }
}


val postModule = module {

    // Both fragments use no-argument constructors here, unlike the constructor-reference
    // registrations above.
    fragment { WebFragment() }

    fragment { PostFragment() }
    // This scope is keyed by a qualifier named after PostFragment, not by type as above; scoped
    // yields one PostPresenter per scope instance.
    scope(named<PostFragment>()) {
        scoped {
            PostPresenter(
                get<PostRepository>(),
                get<PlaylistsUseCase>(),
                get<BookmarksUseCase>()
            )
        } bind PostContract.Presenter::class
    }

}

val workerModule = module {
    // Lets Koin's WorkManager factory build UpdateSearchWorker with its constructor dependencies.
    workerOf(::UpdateSearchWorker)
}
