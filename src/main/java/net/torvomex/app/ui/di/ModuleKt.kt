package net.torvomex.app.ui.di

import android.app.Activity
import android.app.Application
import net.torvomex.app.domain.useCase.SubscriptionsUseCase
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingClient
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingConfig
import net.torvomex.app.ui.billing.client.google.GoogleBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingConfig
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingClient
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingConfig
import net.torvomex.app.ui.change_nickname.ChangeNicknameFragment
import net.torvomex.app.ui.change_nickname.ChangeNicknameViewModel
import net.torvomex.app.ui.change_password.ChangePasswordFragment
import net.torvomex.app.ui.change_password.ChangePasswordViewModel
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
import net.torvomex.app.ui.playlist.PlaylistViewModel
import net.torvomex.app.ui.playlists.PlayListsDialogContract
import net.torvomex.app.ui.playlists.PlayListsDialogFragment
import net.torvomex.app.ui.playlists.PlayListsDialogPresenter
import net.torvomex.app.ui.search.SearchContract
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.ui.search.SearchPresenter
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageViewModel
import net.torvomex.app.ui.subscriptions.cancel.CancelSubscriptionViewModel
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionFragment
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionViewModel
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.utils.koin.presenterOf
import net.torvomex.repository.repositories.SearchRepository
import net.torvomex.viewdata.data.enums.SubscriptionType
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The SubscriptionType and SubscriptionsUseCase must both be resolvable from Koin when the
 * ViewModel is first requested, or its creation fails.
 */
val cancelSubscriptionModule = module {
    viewModel {
        CancelSubscriptionViewModel(
            subscriptionType = get<SubscriptionType>(),
            subscriptionsUseCase = get<SubscriptionsUseCase>()
        )
    }
}

val billingModule = module {

    // As a factory, every request for NoAdsSubscriptionFragment gets a new instance.
    factory<NoAdsSubscriptionFragment> { NoAdsSubscriptionFragment() }
    // viewModelOf fills the constructor arguments from the container by type, so each of them
    // needs its own definition somewhere among the loaded modules.
    viewModelOf(::NoAdsSubscriptionViewModel)

    // createdAtStart builds HuaweiBillingConfig eagerly when Koin starts, while the other two
    // configs are built only on their first request.
    singleOf(::HuaweiBillingConfig) { createdAtStart() }
    singleOf(::TorvomexBillingConfig)
    singleOf(::GoogleBillingConfig)

    // Each client is a singleton, so constructor parameters such as the Activity reach it only on
    // the first resolution, and later requests return that same instance without rebuilding it.
    singleOf(::GoogleBillingClient)
    singleOf(::HuaweiBillingClient)
    singleOf(::TorvomexBillingClient)


    // The first parameter selects the store whose billing client is returned; callers pass none
    // (or a list of clients to exclude), and then BillingClientSelector picks the client.
    factory<IBillingClient> { parameter ->
        val app: Application = get()
        // This finds an Int among the given parameters and yields null when there is none, so a
        // call without a number falls to the else branch.
        val i = parameter.getOrNull<Int>()

        // For example, parametersOf(1, activity) returns the GoogleBillingClient, and
        // parametersOf(2, activity) returns the HuaweiBillingClient.
        when (i) {
            // parameter.get<Activity>() throws if no Activity was passed, so callers asking for 1
            // or 2 must include one.
            1 -> get<GoogleBillingClient>(
                parameters = { parametersOf(parameter.get<Activity>()) }
            )

            // The same Activity rule holds here as for the Google branch.
            2 -> get<HuaweiBillingClient>(
                parameters = { parametersOf(parameter.get<Activity>()) }
            )

            // The Torvomex client is built with the Application, so callers need not pass an
            // Activity for 3 or any other number.
            3 -> get<TorvomexBillingClient>(
                parameters = { parametersOf(app) }
            )

            else -> BillingClientSelector(this, parameter)
        }
    }
}

/**
 * fragmentOf lets Koin's fragment factory build the fragment, and viewModelOf injects the
 * ViewModel's constructor arguments by type.
 */
val changePasswordModule = module {
    fragmentOf(::ChangePasswordFragment)
    viewModelOf(::ChangePasswordViewModel)
}

val changeNicknameModule = module {
    fragmentOf(::ChangeNicknameFragment)
    viewModelOf(::ChangeNicknameViewModel)
}

/**
 * The presenter lives in the fragment's scope, so each ListTaxonomiesFragment gets its own
 * presenter, which is dropped with that scope.
 */
val listTaxonomiesModule = module {

    fragmentOf(::ListTaxonomiesFragment)

    scope<ListTaxonomiesFragment> {
        // Adding the contract interface to secondaryTypes lets a request for
        // ListTaxonomiesContract.Presenter within the scope return this same presenter.
        presenterOf(::ListTaxonomiesPresenter) {
            secondaryTypes = secondaryTypes + ListTaxonomiesContract.Presenter::class
        }
    }
}

val mainModule = module {

    // The presenter is scoped to MainActivity and is reachable as MainContract.Presenter through
    // the secondary type.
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

    // Each of the two dialog fragments owns its own presenter, which can also be resolved through
    // its contract interface.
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


    // The ViewModel is built by hand, with only the PlaylistsUseCase resolved from Koin.
    viewModel { PlaylistViewModel(get<PlaylistsUseCase>()) }
}

val searchModule =
    module {
        fragment { SearchFragment() }
        scope<SearchFragment> {
            // The bind call gives the same effect as adding a secondary type: within a
            // SearchFragment scope, SearchContract.Presenter resolves to this scoped
            // SearchPresenter.
            scoped { SearchPresenter(get<SearchRepository>()) } bind SearchContract.Presenter::class
        }
    }

val purchaseMessageModule = module {
    // This ViewModel takes no dependencies, so Koin only manages its lifecycle.
    viewModel { PurchaseMessageViewModel() }
}

/**
 * The module is built from a declaration block defined elsewhere. Being private, it reaches Koin
 * only through presentationModule, as does each of the two modules below.
 */
private val listPostsModule = module(moduleDeclaration = ListPostsModuleBlock)

private val forgotPasswordModule = module(moduleDeclaration = ForgotPasswordModuleBlock)

/**
 * presentationModule is a getter, so every read of it builds a new list holding the same module
 * objects.
 */
private val commentsModule = module(moduleDeclaration = CommentsModule)

/**
 * Every screen module of the presentation layer.
 */
val presentationModule get() = listOf(
    billingModule, workerModule, splashModule, mainModule, authModule,
    listPostsModule, playListModule, searchModule, favoriteModule, feedbackModule, listTaxonomiesModule, speakerProfileModule,
    customContentModule, specPlayListModule, postModule, changeNicknameModule, forgotPasswordModule, donateModule, subscriptionsModule,
    purchaseMessageModule, cancelSubscriptionModule, forgotPasswordModule, commentsModule, deleteAccountModule, changePasswordModule
)
