/*
 * Screen for cancelling a subscription of one SubscriptionType. newInstance stores the type as a
 * serializable argument, and that argument is read back when Koin creates
 * CancelSubscriptionViewModel with the type as its parameter. The cancel button delegates to the
 * view model. The back button and the view model's backPressEvent both close the screen through
 * the activity's back handling.
 */
package net.torvomex.app.ui.subscriptions.cancel

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.observeEvent
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentCancelSubscriptionBinding
import net.torvomex.viewdata.data.enums.SubscriptionType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CancelSubscriptionFragment :
    BaseMVVMFragment<CancelSubscriptionViewModel>(
        R.layout.fragment_cancel_subscription,
        CancelSubscriptionViewModel::class
    ) {

    companion object {
        const val TAG = "CancelSubscriptionFragment"

        const val SUBSCRIPTION_TYPE_ARG = "SUBSCRIPTION_TYPE_ARG"

        fun newInstance(type: SubscriptionType) = CancelSubscriptionFragment().apply {
            arguments = bundleOf(SUBSCRIPTION_TYPE_ARG to type)
        }
    }

    private val binding: FragmentCancelSubscriptionBinding by viewBinding(FragmentCancelSubscriptionBinding::bind)

    /**
     * Resolution is lazy. When the view model is first used, requireNotNull throws if the
     * arguments are missing or do not hold a SubscriptionType, so the fragment must be created
     * through newInstance or given the same argument.
     */
    override val viewModel: CancelSubscriptionViewModel by viewModel(
        parameters = {
            parametersOf(
                requireNotNull(arguments?.getSerializable(SUBSCRIPTION_TYPE_ARG) as? SubscriptionType)
            )
        }
    )

    override fun initUI() {
        with(binding) {
            mbCancel.setDebounceOnClickListener {
                // The screen does not close here. It closes only once the view model emits
                // backPressEvent, which onBindEvents observes.
                viewModel.cancelSubscription()
            }

            mbBack.setDebounceOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onBindEvents() {
        // Observation runs in the fragment's lifecycleScope rather than a scope tied to the view's
        // lifecycle.
        lifecycleScope.observeEvent(viewModel.backPressEvent) {
            requireActivity().onBackPressed()
        }
    }
}
