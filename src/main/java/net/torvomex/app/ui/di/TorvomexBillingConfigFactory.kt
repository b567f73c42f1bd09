/*
 * Creates a TorvomexBillingConfig that needs nothing from the scope or parameters and returns it
 * typed only as Any.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TorvomexBillingConfigFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return TorvomexBillingConfig()
    }
}
