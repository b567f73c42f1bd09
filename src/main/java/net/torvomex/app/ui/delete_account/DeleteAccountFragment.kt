/*
 * Asks the user to confirm account deletion. The abort button goes back, and the delete button
 * asks the view model to delete the account. When the view model's deletion event arrives, the
 * fragment opens the splash screen and finishes its own host activity.
 */
package net.torvomex.app.ui.delete_account

import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener

import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentDeleteAccountBinding
import net.torvomex.app.ui.splash.SplashActivity

class DeleteAccountFragment :
    BaseMVVMFragment<DeleteAccountViewModel>(R.layout.fragment_delete_account, DeleteAccountViewModel::class) {

    private val binding: FragmentDeleteAccountBinding by viewBinding(FragmentDeleteAccountBinding::bind)

    override fun initUI() {
        with(binding) {
            mbAbort.setDebounceOnClickListener {
                requireActivity().onBackPressed()
            }

            mbDelete.setDebounceOnClickListener {
                viewModel.deleteAccount()
            }
        }
    }

    override fun onBindEvents() {
        // Navigation happens only after a successful deletion, because the view model emits this
        // event only when the use case returns true.
        lifecycleScope.observe(viewModel.accountDeletedEvent) {
            navigateToAuthorization()
        }
    }

    private fun navigateToAuthorization() {
        startActivity(
            Intent(requireActivity(), SplashActivity::class.java)
        )
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up)
        // Finishing the host activity removes it from the back stack, so pressing back on the
        // splash screen cannot return here.
        requireActivity().finish()
    }

    companion object {
        const val TAG = "DeleteAccountFragment_TAG"
    }
}
