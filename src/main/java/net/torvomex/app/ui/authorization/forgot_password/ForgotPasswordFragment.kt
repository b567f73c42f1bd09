/*
 * Lets the user request a password-reset email. Either the keyboard's Done action or the debounced
 * send button passes the typed email to the view model. When the view model's emailSentEvent
 * fires, the fragment hides the keyboard and navigates to the message screen with the EMAIL_SENT
 * type. The authorize button simply goes back. The companion constants describe the reset link
 * that AuthorizeActivity parses from its launch intent.
 */
package net.torvomex.app.ui.authorization.forgot_password

import android.view.inputmethod.EditorInfo

import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.hideKeyboard
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener

import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentForgotPasswordBinding
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen

class ForgotPasswordFragment :
    BaseMVVMFragment<ForgotPasswordViewModel>(
        R.layout.fragment_forgot_password,
        ForgotPasswordViewModel::class
    ) {

    private val binding by viewBinding(FragmentForgotPasswordBinding::bind)

    override fun initUI() {
        binding.tietEmail.setOnEditorActionListener { _, actionId, _ ->
            val isDone = actionId == EditorInfo.IME_ACTION_DONE
            if (isDone) {
                sendResetPasswordEmail()
            }
            // Returning true only for Done consumes that action, and any other IME action keeps
            // its default handling.
            return@setOnEditorActionListener isDone
        }
        binding.btnSend.setDebounceOnClickListener {
            sendResetPasswordEmail()
        }
        binding.btnAuthorize.setDebounceOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onBindEvents() {
        lifecycleScope.observe(viewModel.emailSentEvent) {
            hideKeyboard()
            navController.navigate(
                ForgotPasswordFragmentDirections.fromForgotPasswordToForgotPasswordMessage(
                    ForgotPasswordMessageScreen.EMAIL_SENT
                )
            )
        }
    }

    private fun sendResetPasswordEmail() {
        viewModel.sendResetPasswordEmail(binding.tietEmail.text.toString())
    }

    /**
     * The link prefix and query-parameter names are shared with AuthorizeActivity, which matches
     * incoming links against them to open the set-new-password screen.
     */
    companion object {
        const val RESET_PASSWORD_LINK_PREFIX = "https://portal.example/zuruecksetzen/"
        const val RESET_PASSWORD_LOGIN_QUERY_PARAMETER = "login"
        const val RESET_PASSWORD_KEY_QUERY_PARAMETER = "key"
    }
}
