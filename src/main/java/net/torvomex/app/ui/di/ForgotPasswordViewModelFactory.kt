/*
 * Builds a ForgotPasswordViewModel from the use case found in the given Koin scope; caller
 * parameters are not read.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.domain.useCase.ForgotPasswordUseCase
import net.torvomex.app.ui.authorization.forgot_password.ForgotPasswordViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ForgotPasswordViewModelFactory : Function2<Scope, ParametersHolder, ForgotPasswordViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ForgotPasswordViewModel {
        // Fails if no ForgotPasswordUseCase definition can be resolved from this scope.
        val fpuc = scope.get<ForgotPasswordUseCase>()
        return ForgotPasswordViewModel(fpuc)
    }
}
