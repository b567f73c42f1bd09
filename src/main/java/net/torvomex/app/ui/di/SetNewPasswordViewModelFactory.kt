/*
 * Builds a SetNewPasswordViewModel from the scope's ForgotPasswordUseCase and two values passed in
 * by the caller.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.domain.useCase.ForgotPasswordUseCase
import net.torvomex.app.ui.authorization.forgot_password.set_new_password.SetNewPasswordViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetNewPasswordViewModelFactory : Function2<Scope, ParametersHolder, SetNewPasswordViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SetNewPasswordViewModel {
        // Callers must pass at least two parameters in this order; each is read by index and typed
        // as the constructor expects.
        return SetNewPasswordViewModel(
            scope.get<ForgotPasswordUseCase>(),
            params[0],
            params[1],
        )
    }
}
