/*
 * Shows one of three password-reset message screens, chosen by the enum value passed as a
 * navigation argument. initUI fills the title, description and button text from that value's
 * string resources. The same value then decides two things: whether the back-press callback is
 * attached, and what the button does. The button either finishes the activity or delegates to the
 * activity's back press.
 */
package net.torvomex.app.ui.authorization.forgot_password.message

import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.fragment.BaseFragment
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentForgotPasswordMessageBinding
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen.EMAIL_SENT
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen.PASSWORD_SUCCESSFUL_CHANGED
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen.RESET_TIME_EXPIRED

class ForgotPasswordMessageFragment :
    BaseFragment(layout = R.layout.fragment_forgot_password_message) {

    private val binding by viewBinding(FragmentForgotPasswordMessageBinding::bind)

    private val args: ForgotPasswordMessageFragmentArgs by navArgs()


    override fun initUI() {
        with(binding) {
            mtvTitle.text = getString(args.type.titleResId)
            mtvDescription.text = getString(args.type.bodyResId)
            btnSend.text = getString(args.type.buttonResId)
        }
        // The flag is true only for PASSWORD_SUCCESSFUL_CHANGED and RESET_TIME_EXPIRED, so those
        // screens pass a lambda that finishes the whole activity; EMAIL_SENT passes false.
        attachBackPressCallback(args.type.isNeedBackPressCallback) {
            requireActivity().finish()
        }
        binding.btnSend.setDebounceOnClickListener {
            when (args.type) {
                // Both confirm-style screens close the activity, matching their back-press lambda.
                RESET_TIME_EXPIRED,
                PASSWORD_SUCCESSFUL_CHANGED -> {
                    requireActivity().finish()
                }
                // EMAIL_SENT routes the button through the activity's back press, so it acts like
                // the system back key instead of closing the activity.
                EMAIL_SENT -> {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

}
