/*
 * Declares the app's presentation-layer Koin modules and gathers them into one list for startup.
 * Most modules have empty bodies and contribute no definitions; only authModule registers
 * anything. It pairs each authorization screen's fragment with a presenter, and binds each
 * presenter to its contract interface so callers can resolve the interface.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.authorization.activity.AuthorizeContract
import net.torvomex.app.ui.authorization.activity.AuthorizePresenter
import net.torvomex.app.ui.authorization.login.LoginContract
import net.torvomex.app.ui.authorization.login.LoginFragment
import net.torvomex.app.ui.authorization.login.LoginPresenter
import net.torvomex.app.ui.authorization.registration.RegistrationContract
import net.torvomex.app.ui.authorization.registration.RegistrationFragment
import net.torvomex.app.ui.authorization.registration.RegistrationPresenter
import net.torvomex.app.utils.koin.presenterOf
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.dsl.module

private val workerModule = module { }

private val mainModule = module { }

private val listPostsModule = module { }

private val playListModule = module { }

private val searchModule = module { }

private val favoriteModule = module { }

private val feedbackModule = module { }

private val listTaxonomiesModule = module { }

private val speakerProfileModule = module { }

private val customContentModule = module { }

private val billingModule = module { }

private val specPlayListModule = module { }

private val splashModule = module { }

/**
 * Constructor references let Koin supply each constructor argument from the graph, so every
 * parameter type of these fragments and presenters must itself be resolvable when an instance is
 * created.
 */
val authModule = module {
    fragmentOf(::RegistrationFragment)
    presenterOf(::RegistrationPresenter) {
        // Adding the contract to secondaryTypes makes this one definition answer lookups for
        // RegistrationContract.Presenter as well as for RegistrationPresenter.
        secondaryTypes += RegistrationContract.Presenter::class
    }
    fragmentOf(::LoginFragment)
    presenterOf(::LoginPresenter) {
        secondaryTypes += LoginContract.Presenter::class
    }
    presenterOf(::AuthorizePresenter) {
        secondaryTypes += AuthorizeContract.Presenter::class
    }
}

val postModule = module { }

private val forgotPasswordModule = module { }

private val donateModule = module { }

private val subscriptionsModule = module { }

private val purchaseMessageModule = module { }

private val cancelSubscriptionModule = module { }

private val changeNicknameModule = module { }

private val commentsModule = module { }

private val deleteAccountModule = module { }

private val changePasswordModule = module { }

/**
 * Builds a new list on every call, but its elements are module values created once when the file
 * loads, so repeated calls return the same module instances.
 */
fun getPresentationModule() = listOf(
    billingModule, workerModule, splashModule, mainModule, authModule,
    listPostsModule, playListModule, searchModule, favoriteModule, feedbackModule, listTaxonomiesModule, speakerProfileModule,
    customContentModule, specPlayListModule, postModule, changeNicknameModule, forgotPasswordModule, donateModule, subscriptionsModule,
    purchaseMessageModule, cancelSubscriptionModule, forgotPasswordModule, commentsModule, deleteAccountModule, changePasswordModule
)
