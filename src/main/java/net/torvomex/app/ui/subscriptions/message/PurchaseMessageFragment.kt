/*
 * Shows a purchase result message built from the PurchaseMessageState passed in the fragment
 * arguments under STATE_ARG. initUI fills the title, description and button texts from the state's
 * string resources and hides the second button when the state has none. Both the first button and
 * the back press lead to navigateBack.
 */
package net.torvomex.app.ui.subscriptions.message

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone

import kotlin.LazyThreadSafetyMode

import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentPurchaseMessageBinding

class PurchaseMessageFragment :
    BaseMVVMFragment<PurchaseMessageViewModel>(R.layout.fragment_purchase_message,
        PurchaseMessageViewModel::class) {

    companion object {
        const val STATE_ARG = "STATE_ARG"
        const val TAG = "PurchaseMessageFragment_TAG"
    }

    private val binding by viewBinding(FragmentPurchaseMessageBinding::bind)

    /**
     * This is read lazily on first use in initUI, and the cast throws if the arguments or the
     * STATE_ARG entry are missing.
     */
    private val state: PurchaseMessageState by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getSerializable(STATE_ARG) as PurchaseMessageState
    }

    override fun initUI() {
        binding.mtvTitle.text = getString(state.title)
        binding.mtvDescription.text = getString(state.description)
        binding.mbFirst.text = getString(state.firstButton)
        // Both shown states leave secondButton null, so with them this button stays gone.
        binding.mbSecond.visibleOrGone(state.secondButton != null)
        state.secondButton?.let { binding.mbSecond.text = getString(it) }
        binding.mbFirst.setDebounceOnClickListener {
            when (state) {
                PurchaseMessageState.SUCCESS_FINANCIAL_SUPPORT -> {
                    navigateBack()
                }

                PurchaseMessageState.SUCCESS_NO_ADS_SUBSCRIBE -> {
                    navigateBack()
                }
            }

        }
        attachBackPressCallback {
            navigateBack()
        }

    }

    // Pops two entries off the parent back stack.
    private fun navigateBack() {
        val fragmentManager = parentFragmentManager
        // popBackStack is asynchronous, so both pops are queued and run together when pending
        // transactions next execute.
        fragmentManager.popBackStack()
        fragmentManager.popBackStack()
    }

}
