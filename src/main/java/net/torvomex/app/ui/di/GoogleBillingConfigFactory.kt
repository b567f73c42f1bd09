/*
 * Creates a GoogleBillingConfig with no dependencies, ignoring the scope and parameters, and
 * returns it typed only as Any.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.billing.client.google.GoogleBillingConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoogleBillingConfigFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GoogleBillingConfig()
    }
}
