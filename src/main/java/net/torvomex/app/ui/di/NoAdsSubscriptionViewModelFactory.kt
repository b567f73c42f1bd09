/*
 * Builds a NoAdsSubscriptionViewModel from dependencies resolved in the calling scope, ignoring
 * the passed parameters.
 */
package net.torvomex.app.ui.di

import androidx.lifecycle.ViewModel

import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoAdsSubscriptionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // This lookup passes no parameters, so whatever definition the scope holds for
        // IBillingClient decides the concrete client.
        return NoAdsSubscriptionViewModel(scope.get<IBillingClient>(), scope.get<BillingUseCase>())
    }
}
