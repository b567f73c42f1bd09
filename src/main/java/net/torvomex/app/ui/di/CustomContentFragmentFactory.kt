/*
 * Serves as a Koin fragment definition that returns a new CustomContentFragment on each call.
 */
package net.torvomex.app.ui.di

import androidx.fragment.app.Fragment
import net.torvomex.app.ui.custom_content.CustomContentFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomContentFragmentFactory : (Scope, ParametersHolder) -> Fragment {
    /**
     * The parameter named fragment is the resolving Scope; it and parameters are both ignored.
     */
    override fun invoke(fragment: Scope, parameters: ParametersHolder): Fragment =
        CustomContentFragment()
}
