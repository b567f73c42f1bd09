/*
 * Builds a HuaweiBillingClient from the Context resolved in the calling scope, ignoring the passed
 * parameters and returning it typed only as Any.
 */
package net.torvomex.app.ui.di

import android.content.Context

import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HuaweiBillingClientFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return HuaweiBillingClient(scope.get<Context>())
    }
}
