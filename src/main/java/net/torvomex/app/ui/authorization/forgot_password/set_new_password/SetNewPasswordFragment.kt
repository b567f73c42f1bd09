/*
 * Lets the user enter and confirm a new password during password recovery, then reacts to the
 * result reported by the view model. The login and key from the navigation arguments are passed
 * into the view model when it is created. The confirm button and the keyboard Done action both
 * call the same submit method, which forwards the two field texts. Results come back as events.
 * Success opens the message screen with the changed-password variant. Errors either mark the
 * fields, open the expired-reset message, or show a snackbar.
 */
package net.torvomex.app.ui.authorization.forgot_password.set_new_password

import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.hideKeyboard
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.text
import com.google.android.material.snackbar.Snackbar
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentSetNewPasswordBinding
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen
import net.torvomex.app.ui.authorization.forgot_password.set_new_password.type.PasswordErrors
import net.torvomex.app.ui.extension.setupForPassword
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SetNewPasswordFragment : BaseMVVMFragment<SetNewPasswordViewModel>(
    R.layout.fragment_set_new_password, SetNewPasswordViewModel::class
) {

    private val binding: FragmentSetNewPasswordBinding by viewBinding(FragmentSetNewPasswordBinding::bind)

    private val args: SetNewPasswordFragmentArgs by navArgs()
    override val viewModel: SetNewPasswordViewModel by viewModel {
        // The login and key from the navigation arguments are bound into the view model at
        // creation, so this view model always works with one specific reset request.
        parametersOf(args.login, args.key)
    }

    override fun initUI() {
        with(binding) {
            // Перехватываем системную кнопку Назад и закрываем активити
            attachBackPressCallback {
                requireActivity().finish()
            }

            tilPassword.setupForPassword()
            tilPasswordConfirmation.setupForPassword()

            // Устанавливаем листнер на кнопку в клавиатуре, чтобы назнать надатие на неё
            // как нажатие на кнопку подтверждения
            tietPasswordConfirmation.setOnEditorActionListener { _, actionId, _ ->
                val handled = actionId == EditorInfo.IME_ACTION_DONE
                if (handled) {
                    setNewPassword()
                }
                // Returning true only for Done consumes that action. Any other action returns
                // false and keeps its default handling.
                handled
            }

            // Устанавливаем кнопку, чтобы задать новый пароль
            btnConfirm.setDebounceOnClickListener {
                setNewPassword()
            }
        }
    }

    override fun onBindEvents() {
        with(viewLifecycleOwner.lifecycleScope) {
            observe(viewModel.passwordChangedEvent) {
                // The keyboard is hidden before navigating so it does not stay open over the
                // message screen.
                hideKeyboard()
                navController.navigate(
                    SetNewPasswordFragmentDirections
                        .fromSetNewPasswordToForgotPasswordMessage(ForgotPasswordMessageScreen.PASSWORD_SUCCESSFUL_CHANGED)
                )
            }
            observe(viewModel.passwordErrorEvent, ::showPasswordError)
        }
    }

    private fun setNewPassword() = with(binding) {
        viewModel.setNewPassword(
            tietPassword.text(), tietPasswordConfirmation.text()
        )
    }

    private fun showPasswordError(error: PasswordErrors) {
        // Errors are checked in a fixed order: field errors first, then the expired reset, then
        // everything else as a snackbar. An error flagged as a field error therefore never
        // navigates or shows a snackbar.
        if (error.isFieldError) {
            showErrorInFields(error)
        } else if (error == PasswordErrors.RESET_TIME_EXPIRED) {
            hideKeyboard()
            navController.navigate(
                SetNewPasswordFragmentDirections
                    .fromSetNewPasswordToForgotPasswordMessage(ForgotPasswordMessageScreen.RESET_TIME_EXPIRED)
            )
        } else {
            hideKeyboard()
            Snackbar.make(binding.root, getString(error.errorResId), Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showErrorInFields(error: PasswordErrors) {
        with(binding) {
            // Both inputs get the same message, because one error value is not tied to a single
            // field here.
            tilPassword.error = getString(error.errorResId)
            tilPasswordConfirmation.error = getString(error.errorResId)
        }
    }

}
