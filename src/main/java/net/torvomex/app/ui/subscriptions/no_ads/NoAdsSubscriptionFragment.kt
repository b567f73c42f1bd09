/*
 * Runs the no-ads subscription screen: the button asks the view model to subscribe, and the
 * fragment shows the view model's state and reacts to its one-shot events. A purchase event hands
 * this fragment to the event's billing client, which launches or cancels a billing flow; a Huawei
 * result comes back through onActivityResult and goes to the view model. A success event or a
 * state with an active subscription hides ads in MainActivity and opens the thank-you screen, and
 * unauthorized users are sent to AuthorizeActivity.
 */
package net.torvomex.app.ui.subscriptions.no_ads

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.observeEvent
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import kotlinx.coroutines.flow.filterNotNull
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentNoAdsSubscriptionBinding
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingUtils
import net.torvomex.app.ui.billing.model.SubscriptionUiState
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageFragment
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageState

class NoAdsSubscriptionFragment :
    BaseMVVMFragment<NoAdsSubscriptionViewModel>(
        layout = R.layout.fragment_no_ads_subscription,
        viewModelClass = NoAdsSubscriptionViewModel::class,
    ) {

    private val binding by viewBinding(FragmentNoAdsSubscriptionBinding::bind)

    override fun initUI() {

        with(binding) {
            mbAction.setDebounceOnClickListener {
                viewModel.subscribe()
            }
        }
    }

    override fun onBindStates() {
        with(viewModel) {
            // Null states are dropped, so setUiState runs only for a loaded state.
            lifecycleScope.observe(subscriptionState.filterNotNull(), ::setUiState)
        }
    }

    override fun onBindEvents() {
        with(viewModel) {
            lifecycleScope.observeEvent(unauthorizedEvent) {
                startActivity(Intent(activity, AuthorizeActivity::class.java))
                // Finishing the host activity stops Back from returning to this screen once login
                // has started.
                activity?.finish()
            }
            lifecycleScope.observeEvent(purchaseEvent) {
                // The subscribe flag decides whether the same billing event starts a flow or
                // cancels it.
                when (it.subscribe) {
                    true -> it.billingClient.launch(this@NoAdsSubscriptionFragment, it.billingEvent)
                    false -> it.billingClient.cancel(this@NoAdsSubscriptionFragment, it.billingEvent)
                }
            }
            lifecycleScope.observeEvent(purchaseSuccessEvent) {
                hideAdsInActivity()
                navigateToThankYouScreen()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asking again on each resume picks up purchases that finished while the screen was
        // hidden, such as after a billing UI.
        viewModel.updateSubscriptionState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the Huawei in-app purchase flow
            65 -> {
                // The Huawei helper turns the result Intent, which may be null, into a purchase
                // status.
                viewModel.purchaseCompleted(
                    with(HuaweiBillingUtils) { getPurchaseStatus(data) },
                )
            }
        }
    }

    private fun setUiState(subscriptionUiState: SubscriptionUiState) {
        with(subscriptionUiState) {
            binding.mtvAmount.text = price
            if (isSubscriptionActive) {
                hideAdsInActivity()
                navigateToThankYouScreen()
            }
        }
    }

    /**
     * The safe cast makes this do nothing when the host is not MainActivity.
     */
    private fun hideAdsInActivity() {
        (activity as? MainActivity)?.showHavePurchasedSubscription()
    }

    private fun navigateToThankYouScreen() {
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // The transaction goes on the back stack without a name, so Back from the thank-you
            // screen returns here.
            addToBackStack(null)
            replace(
                R.id.fragment_container,
                PurchaseMessageFragment().apply {
                    arguments = bundleOf(
                        "STATE_ARG" to PurchaseMessageState.SUCCESS_NO_ADS_SUBSCRIBE
                    )
                }
            )
            commit()
        }
    }

    companion object {
        const val TAG = "NoAdsSubscriptionFragment"
    }
}
