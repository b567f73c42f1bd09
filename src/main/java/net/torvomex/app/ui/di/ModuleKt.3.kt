/*
 * Koin modules that register the search, speaker profile and post fragments and a purchase message
 * view model. Each presenter is declared inside its fragment's scope, so one instance is shared
 * within that scope and released with it, and bind lets a fragment request it by its contract
 * interface.
 */
package net.torvomex.app.ui.di

import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

import net.torvomex.app.ui.post.PostContract
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.ui.post.PostPresenter
import net.torvomex.app.ui.post.WebFragment
import net.torvomex.app.ui.search.SearchContract
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.ui.search.SearchPresenter
import net.torvomex.app.ui.speaker.SpeakerProfileContract
import net.torvomex.app.ui.speaker.SpeakerProfileFragment
import net.torvomex.app.ui.speaker.SpeakerProfilePresenter
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageViewModel
import net.torvomex.repository.repositories.SearchRepository
import net.torvomex.repository.repositories.TaxonomyRepository

val searchModule =
    module {
        fragment { SearchFragment() }
        scope<SearchFragment> {
            scoped { SearchPresenter(get<SearchRepository>()) } bind SearchContract.Presenter::class
        }
    }

val speakerProfileModule =
    module {
        fragment { SpeakerProfileFragment() }
        scope<SpeakerProfileFragment> {
            scoped { SpeakerProfilePresenter(get<TaxonomyRepository>()) } bind SpeakerProfileContract.Presenter::class
        }
    }

val postModule =
    module {
        // WebFragment has no scope block, so no presenter is scoped to it.
        fragment { WebFragment() }
        fragment { PostFragment() }

        scope<PostFragment> {
            // get() infers the type to resolve from PostPresenter's constructor parameter.
            scoped { PostPresenter(get()) } bind PostContract.Presenter::class
        }
    }

val purchaseMessageModule = module {
    // viewModel ties the instance to its owner's lifecycle rather than to a fragment scope.
    viewModel { PurchaseMessageViewModel() }
}
