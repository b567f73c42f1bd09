/*
 * Wraps a presenter definition so that resolving it yields the definition lambda itself rather
 * than a built presenter.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.feedback.FeedbackPresenter

import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped definition that returns the presenter definition itself.
 */
internal class FeedbackPresenterScopedFactory(
    private val definition: Definition<FeedbackPresenter>
) : Function2<Scope, ParametersHolder, Function2<org.koin.core.scope.Scope, ParametersHolder, net.torvomex.app.ui.feedback.FeedbackPresenter>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): (Scope, ParametersHolder) -> net.torvomex.app.ui.feedback.FeedbackPresenter {
        // Scope and params are ignored here; the caller must invoke the returned lambda with a
        // scope and parameters to get a presenter.
        return definition
    }
}
