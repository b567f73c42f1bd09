/*
 * Builds a Koin module for the sign-in screens: the login and registration fragments get factory
 * definitions, and each screen's scope holds its presenter, which is also registered under its
 * contract's Presenter interface.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.authorization.activity.AuthorizeContract
import net.torvomex.app.ui.authorization.activity.AuthorizePresenter
import net.torvomex.app.ui.authorization.login.LoginContract
import net.torvomex.app.ui.authorization.login.LoginFragment
import net.torvomex.app.ui.authorization.login.LoginPresenter
import net.torvomex.app.ui.authorization.registration.RegistrationContract
import net.torvomex.app.ui.authorization.registration.RegistrationFragment
import net.torvomex.app.ui.authorization.registration.RegistrationPresenter
import net.torvomex.app.utils.koin.presenterOf

import org.koin.dsl.module

val authModule =
    module {
        factory { RegistrationFragment() }
        // The presenter is declared inside the fragment's scope, so it resolves only from a scope
        // of that fragment type.
        scope<RegistrationFragment> {
            presenterOf(::RegistrationPresenter) {
                secondaryTypes += RegistrationContract.Presenter::class
            }
        }

        factory { LoginFragment() }
        scope<LoginFragment> {
            presenterOf(::LoginPresenter) {
                secondaryTypes += LoginContract.Presenter::class
            }
        }

        // Only the activity's scope is declared here, and the activity itself gets no definition
        // in this module.
        scope<AuthorizeActivity> {
            presenterOf(::AuthorizePresenter) {
                secondaryTypes += AuthorizeContract.Presenter::class
            }
        }
    }
