/*
 * Registers the feedback screen with Koin: every fragment request builds a new FeedbackFragment,
 * and that fragment's scope holds one FeedbackPresenter, also reachable as
 * FeedbackContract.Presenter.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.feedback.FeedbackContract
import net.torvomex.app.ui.feedback.FeedbackFragment
import net.torvomex.app.ui.feedback.FeedbackPresenter

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Object for composition all module entities into one.
 */
internal object FeedbackModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<FeedbackFragment> { FeedbackFragment() }
        module.scope<FeedbackFragment> {
            // Adds the contract interface as a secondary type, so asking the scope for
            // FeedbackContract.Presenter resolves to this scoped presenter.
            val options: ((BeanDefinition<FeedbackPresenter>) -> Unit)? = {
                it.secondaryTypes += FeedbackContract.Presenter::class
            }
            // Koin's new DSL fills each FeedbackPresenter constructor argument with a get from the
            // scope.
            val definition: Definition<FeedbackPresenter> = { new(::FeedbackPresenter) }
            if (options == null) {
                // Without options the definition function itself is provided
                scoped<(Scope, ParametersHolder) -> FeedbackPresenter>(definition = FeedbackPresenterScopedFactory(definition))
            } else {
                scoped(definition = definition).onOptions(options)
            }
        }
    }
}
