/*
 * Registers both password-reset ViewModels with Koin's Android ViewModel DSL, each built by its
 * own factory function.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.authorization.forgot_password.ForgotPasswordViewModel
import net.torvomex.app.ui.authorization.forgot_password.set_new_password.SetNewPasswordViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object ForgotPasswordModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // This factory is a class, so a new instance is made each time the block runs; the next
        // line reuses a single object.
        module.viewModel<ForgotPasswordViewModel>(definition = ForgotPasswordViewModelFactory())
        module.viewModel<SetNewPasswordViewModel>(definition = SetNewPasswordViewModelFactory)
    }
}
