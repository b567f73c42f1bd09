package net.torvomex.app.ui.di

import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.authorization.activity.AuthorizePresenter
import net.torvomex.app.ui.authorization.login.LoginFragment
import net.torvomex.app.ui.authorization.login.LoginPresenter
import net.torvomex.app.ui.authorization.registration.RegistrationFragment
import net.torvomex.app.ui.authorization.registration.RegistrationPresenter

import org.koin.dsl.module

val authModule =
    module {
        // Each request yields a new fragment; its presenter lives in that fragment's scope, so
        // every fragment instance gets its own presenter.
        factory { RegistrationFragment() }
        scope<RegistrationFragment> {
            scoped { RegistrationPresenter() }
        }

        factory { LoginFragment() }
        scope<LoginFragment> {
            scoped { LoginPresenter() }
        }

        scope<AuthorizeActivity> {
            scoped { AuthorizePresenter() }
        }
    }
