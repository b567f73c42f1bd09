/*
 * Registers the change-password view model and fragment in whatever Koin module it is invoked
 * with.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.change_password.ChangePasswordFragment
import net.torvomex.app.ui.change_password.ChangePasswordViewModel
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

internal object ChangePasswordModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.run {
            // viewModelOf and fragmentOf take constructor references, so Koin fills each
            // constructor argument by resolving it from the graph.
            viewModelOf(::ChangePasswordViewModel)
            fragmentOf(::ChangePasswordFragment)
        }
    }
}
