/*
 * Acts as a Koin definition that creates a fresh CustomContentPresenter per call.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.custom_content.CustomContentPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomContentPresenterFactory : (Scope, ParametersHolder) -> CustomContentPresenter {
    /**
     * The presenter parameter is the resolving Scope; neither argument is used.
     */
    override fun invoke(
        presenter: Scope,
        parameters: ParametersHolder,
    ): CustomContentPresenter = CustomContentPresenter()
}
