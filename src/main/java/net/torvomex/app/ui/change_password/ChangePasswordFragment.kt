/*
 * Screen for changing the account password. initUI wires the three fields and the submit button to
 * changePassword, which hands the raw text to ChangePasswordViewModel.changePassword. The outcome
 * comes back on one of two event flows. On passwordChangedEvent the screen clears the fields and
 * shows a confirmation. On errorEvent it puts errors on the matching input layouts or shows a
 * general message. Both flows are observed on the view lifecycle's scope rather than the
 * fragment's, tying the subscriptions to the view.
 */
package net.torvomex.app.ui.change_password

import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.lifecycle.lifecycleScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.clearFocusAndText
import com.torvomex.core_ein_des_ein.extensions.hideKeyboard
import com.torvomex.core_ein_des_ein.extensions.observeEvent
import com.torvomex.core_ein_des_ein.extensions.onDone
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.text
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentChangePasswordBinding
import net.torvomex.app.ui.change_password.type.ChangePasswordError
import net.torvomex.app.ui.extension.setupForPassword

class ChangePasswordFragment :
    BaseMVVMFragment<ChangePasswordViewModel>(
        R.layout.fragment_change_password,
        ChangePasswordViewModel::class
    ) {

    private val binding by viewBinding(FragmentChangePasswordBinding::bind)

    override fun initUI() {
        binding.tilCurrentPassword.setupForPassword()
        binding.tilNewPassword.setupForPassword()
        binding.tilNewPassword2.setupForPassword()

        // Pressing done on the confirmation field submits the same way as the button.
        binding.tilNewPassword2.editText?.onDone { changePassword() }

        binding.btnChangePassword.setDebounceOnClickListener { changePassword() }
    }

    override fun onBindEvents() {
        with(viewLifecycleOwner.lifecycleScope) {
            observeEvent(viewModel.passwordChangedEvent) { onPasswordChanged() }
            observeEvent(viewModel.errorEvent) { onError(it) }
        }
    }

    private fun changePassword() {
        // Text is passed through unchecked; blank and mismatch checks live in the view model.
        val currentPassword = binding.tietCurrentPassword.text()
        val newPassword = binding.tietNewPassword.text()
        val newPassword2 = binding.tietNewPassword2.text()

        viewModel.changePassword(currentPassword, newPassword, newPassword2)
    }

    private fun onPasswordChanged() {
        // All three fields are cleared on success so the old and new passwords do not stay on
        // screen.
        binding.tietCurrentPassword.clearFocusAndText()
        binding.tietNewPassword.clearFocusAndText()
        binding.tietNewPassword2.clearFocusAndText()

        showMessage(R.string.password_changed_message)
    }

    private fun onError(error: ChangePasswordError) {
        when (error) {
            is ChangePasswordError.EmptyFields -> {
                // Each blank field gets its own error. For example, if the current password and
                // the confirmation are blank, those two layouts are marked and the new password
                // layout is left alone.
                error.fields.forEach {
                    it.get(binding)
                        .setError(getString(R.string.error_password_must_not_be_empty))
                }
            }

            // Both new-password layouts are marked because the view model cannot tell which one
            // holds the typo.
            ChangePasswordError.PasswordsDoNotMatch -> {
                binding.tilNewPassword.setError(getString(R.string.error_passwords_do_not_match))
                binding.tilNewPassword2.setError(getString(R.string.error_passwords_do_not_match))
            }

            // A failed request is not tied to any field, so it appears as a general message
            // instead.
            ChangePasswordError.FailedToChangePassword -> {
                showMessage(R.string.error_failed_to_change_password)
            }
        }
    }

    private fun showMessage(@StringRes resId: Int) {
        // Shared by the success and failure paths, so both hide the keyboard before the text
        // appears.
        hideKeyboard()
        uiHelper.showMessage(getString(resId))
    }

    companion object {
        const val TAG = "ChangePasswordFragment"
    }
}
