/*
 * Screen where the user changes their nickname. The button sends the typed new nickname and
 * password to the view model. The read-only nickname field mirrors the view model's state. Success
 * and error events both hide the keyboard and show a message, and success also clears both inputs.
 */
package net.torvomex.app.ui.change_nickname

import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.clearFocusAndText
import com.torvomex.core_ein_des_ein.extensions.hideKeyboard
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.observeEvent
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.text
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentChangeNicknameBinding
import net.torvomex.app.ui.change_nickname.type.message
import net.torvomex.app.ui.extension.setupForPassword

class ChangeNicknameFragment :
    BaseMVVMFragment<ChangeNicknameViewModel>(
        R.layout.fragment_change_nickname,
        ChangeNicknameViewModel::class,
    ) {

    companion object {
        const val TAG = "ChangeNicknameFragment"
    }

    private val binding by viewBinding(FragmentChangeNicknameBinding::bind)

    override fun initUI() {
        with(binding) {
            tilPassword.setupForPassword()

            // The inputs are read fresh on each click and passed on as typed, because the view
            // model does the format and blank checks.
            btnChangeNickname.setDebounceOnClickListener {
                val newNickname = tietNewNickname.text()
                val password = tietPassword.text()
                viewModel.changeNickname(newNickname, password)
            }
        }
    }

    override fun onBindStates() {
        // The collection is tied to the view lifecycle scope, so it ends when the view is
        // destroyed and is set up again for a recreated view.
        viewLifecycleOwner.lifecycleScope.observe(viewModel.currentUserNicknameState) {
            binding.tietNickname.setText(it)
        }
    }

    override fun onBindEvents() {
        viewLifecycleOwner.lifecycleScope.observeEvent(viewModel.nicknameChangedEvent) {
            onNicknameChanged()
        }

        viewLifecycleOwner.lifecycleScope.observeEvent(viewModel.errorEvent) {
            hideKeyboard()
            // it.message is the string resource id that the imported extension maps from the error
            // type.
            uiHelper.showMessage(getString(it.message))
        }
    }

    private fun onNicknameChanged() {
        hideKeyboard()
        // The inputs are cleared only on success, so after an error the user can retry without
        // retyping. The shown nickname updates later, once the view model's refetch posts new
        // state.
        binding.tietNewNickname.clearFocusAndText()
        binding.tietPassword.clearFocusAndText()

        requireContext().getString(R.string.nickname_changed_message).let {
            uiHelper.showMessage(it)
        }
    }
}
