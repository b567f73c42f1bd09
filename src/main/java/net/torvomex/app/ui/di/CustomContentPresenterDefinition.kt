/*
 * Wraps a presenter definition so that invoking the wrapper with any scope and parameters returns
 * that stored definition, not a presenter.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.custom_content.CustomContentPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomContentPresenterDefinition(
    private val definition: (Scope, ParametersHolder) -> CustomContentPresenter
) : (Scope, ParametersHolder) -> ((Scope, ParametersHolder) -> CustomContentPresenter) {
    /**
     * Callers must invoke the returned function again to obtain an actual CustomContentPresenter.
     */
    override fun invoke(
        scoped: Scope,
        parameters: ParametersHolder
    ): (Scope, ParametersHolder) -> CustomContentPresenter = definition
}
