package net.torvomex.app.ui.di

import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.app.ui.splash.SplashContract
import net.torvomex.app.ui.splash.SplashPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Represents the [SplashPresenter] dependencies that will live for the duration of a [Activity] scope.
 *
 * This will also bind the child [Presenter] to the corresponding [Activity] as a [Contract.Presenter]
 *
 * @see [Scope]
 */
val splashModule: Module = module {
    // One presenter per SplashActivity scope; it is unavailable before the scope opens and dropped
    // when it closes.
    scope(named<SplashActivity>()) {
        scoped {
            // The bind exposes it as SplashContract.Presenter.
            SplashPresenter(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        } bind SplashContract.Presenter::class
    }
}
