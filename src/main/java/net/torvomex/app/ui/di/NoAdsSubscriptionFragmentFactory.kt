/*
 * Creates a fresh NoAdsSubscriptionFragment on every call and ignores the scope and parameters;
 * unlike the billing factories, its result is typed as Fragment.
 */
package net.torvomex.app.ui.di

import androidx.fragment.app.Fragment

import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionFragment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoAdsSubscriptionFragmentFactory : (Scope, ParametersHolder) -> Fragment {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Fragment = NoAdsSubscriptionFragment()
}
