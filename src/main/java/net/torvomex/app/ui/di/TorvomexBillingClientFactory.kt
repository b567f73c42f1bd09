/*
 * Creates a TorvomexBillingClient with no dependencies, ignoring the scope and parameters, and
 * returns it typed only as Any.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TorvomexBillingClientFactory :
    (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return TorvomexBillingClient()
    }
}
