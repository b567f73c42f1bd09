/*
 * Shows a donation screen whose title, icon and subtitle visibility depend on the DonationType
 * stored in its arguments, and builds its view model with that same type. The plan list and the
 * donate button's enabled state follow view model state, while plan taps and donate clicks are
 * forwarded back to the view model. A billing launch event starts the purchase flow hosted by this
 * fragment, and a purchase success event swaps in a thank-you message screen. The fragment should
 * be created through newInstance so that TYPE_ARG is present before anything reads type.
 */
package net.torvomex.app.ui.donate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentDonateBinding
import net.torvomex.app.ui.donate.adapter.DonateAdapter
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageFragment
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DonateFragment :
    BaseMVVMFragment<DonationViewModel>(
        R.layout.fragment_donate,
        DonationViewModel::class
    ) {

    private val binding by viewBinding(FragmentDonateBinding::bind)

    /**
     * Reads the argument only on first access; a missing or non-DonationType value throws
     * IllegalStateException instead of falling back to a default.
     */
    private val type: DonationType by lazy(LazyThreadSafetyMode.NONE) {
        (arguments?.getSerializable(TYPE_ARG) as? DonationType) ?: error("Required $TYPE_ARG")
    }

    /**
     * The type is passed to Koin as a parameter, so the first access to viewModel also forces the
     * argument read above.
     */
    override val viewModel by viewModel<DonationViewModel> { parametersOf(type) }

    private val donateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Plan taps only update the selection in the view model; the purchase starts from the
        // donate button.
        DonateAdapter { viewModel.selectDonateItem(it) }
    }

    override fun initUI() = with(binding) {
        rvPlans.adapter = donateAdapter
        mtvTitle.text = getString(type.title)
        ivIcon.setImageResource(type.icon)
        // The subtitle appears only for SUBSCRIPTION; ONE_TIME_SUPPORT hides it.
        mtvSubtitle.visibleOrGone(type == DonationType.SUBSCRIPTION)
        btnDonate.setDebounceOnClickListener {
            viewModel.donate()
        }
    }

    override fun onBindStates() = with(viewModel) {
        // These observers use the fragment's lifecycleScope, while the billing event below is
        // observed on viewLifecycleOwner's scope.
        lifecycleScope.run {
            observe(donationPlansState, donateAdapter::setList)
            observe(continueButtonState) { binding.btnDonate.isEnabled = it }
        }
    }

    override fun onBindEvents() = with(viewModel) {
        viewLifecycleOwner.lifecycleScope.observe(launchBillingEvent) {
            // This fragment is passed as the host of the billing flow, together with the event's
            // payload.
            it.billingClient.launch(this@DonateFragment, it.billingEvent)
        }
        lifecycleScope.observe(purchaseSuccessEvent) { navigateToThankYouScreen() }
    }

    private fun navigateToThankYouScreen() {
        parentFragmentManager.commit {
            setReorderingAllowed(true)
            // Putting the transaction on the back stack lets Back return to this donation screen.
            addToBackStack(null)
            replace(
                R.id.fragment_container,
                PurchaseMessageFragment().apply {
                    // The message screen receives its state under the literal key STATE_ARG.
                    arguments = bundleOf("STATE_ARG" to PurchaseMessageState.SUCCESS_FINANCIAL_SUPPORT)
                }
            )
        }
    }

    companion object {
        const val TAG = "DonateFragment"
        const val TYPE_ARG = "TYPE_ARG"

        /**
         * Stores the type under TYPE_ARG, which the lazy type property later reads.
         */
        fun newInstance(type: DonationType): DonateFragment =

            DonateFragment().apply {
                arguments = bundleOf(
                    TYPE_ARG to type
                )
            }
    }
}

@get:StringRes
private val DonationType.title
    get() = when (this) {
        DonationType.SUBSCRIPTION -> R.string.monthly_financial_support_title
        DonationType.ONE_TIME_SUPPORT -> R.string.financial_support_title
    }

@get:DrawableRes
private val DonationType.icon
    get() = when (this) {
        DonationType.SUBSCRIPTION -> R.drawable.ic_monthly_financial_support_thin
        DonationType.ONE_TIME_SUPPORT -> R.drawable.ic_financial_support_thin
    }
