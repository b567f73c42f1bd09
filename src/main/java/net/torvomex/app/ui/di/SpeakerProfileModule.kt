package net.torvomex.app.ui.di

import net.torvomex.app.ui.speaker.SpeakerProfileContract
import net.torvomex.app.ui.speaker.SpeakerProfileFragment
import net.torvomex.app.ui.speaker.SpeakerProfilePresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Represents the [SpeakerProfilePresenter] dependencies that will live for the duration of a [Fragment] scope.
 *
 * This will also bind the child [Presenter] to the corresponding [Fragment] as a [Contract.Presenter].
 *
 * @see [Scope]
 */
val speakerProfileModule: Module = module {
    // factory returns a new fragment on every request.
    factory { SpeakerProfileFragment() }

    // Keyed to the fragment type: one shared presenter per open fragment scope, unavailable
    // outside it.
    scope(named<SpeakerProfileFragment>()) {
        scoped { SpeakerProfilePresenter(get(), get(), get(), get(), get()) } bind SpeakerProfileContract.Presenter::class
    }
}
