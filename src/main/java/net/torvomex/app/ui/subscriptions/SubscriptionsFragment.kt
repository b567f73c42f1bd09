/*
 * Shows the user's subscriptions in a list and sends each row's actions to other screens. Rows
 * come from the view model's state and are pushed into the adapter. Opening a row's three-dot menu
 * records that row in selectedItem, and the bottom-sheet result handled in onBindEvents then acts
 * on it. Each navigation replaces fragment_container through parentFragmentManager. The list is
 * fetched again on every resume for authorized users.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.subscriptions

import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.observe
import kotlin.LazyThreadSafetyMode
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.databinding.FragmentSubscriptionsBinding
import net.torvomex.app.ui.bottom_sheet_menu.BottomSheetMenuFragment
import net.torvomex.app.ui.bottom_sheet_menu.bottomSheetMenuFragmentResult
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem
import net.torvomex.app.ui.bottom_sheet_menu.model.menuForSubscription
import net.torvomex.app.ui.donate.DonateFragment
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.app.ui.subscriptions.adapter.SubscriptionAdapter
import net.torvomex.app.ui.subscriptions.cancel.CancelSubscriptionFragment
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionFragment
import net.torvomex.viewdata.data.enums.SubscriptionType
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class SubscriptionsFragment : BaseMVVMFragment<SubscriptionsViewModel>(
    R.layout.fragment_subscriptions,
    SubscriptionsViewModel::class
) {

    private val binding by viewBinding(FragmentSubscriptionsBinding::bind)
    /**
     * Built on first use from the fragment's context, so it must not be read before the fragment
     * is attached; NONE skips locking, and it is read here only from lifecycle callbacks.
     */
    private val userRoleHelper: IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UserRoleUiHelper(requireContext())
    }
    private val subscriptionsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The three-dot callback stores the row before showing the sheet, because the result
        // handler below receives only the chosen menu item and reads the row from selectedItem.
        SubscriptionAdapter(
            onThreeDotsClicked = { item ->
                selectedItem = item
                BottomSheetMenuFragment
                    .newInstance(BottomSheetMenuItem.menuForSubscription(item.type))
                    .show(parentFragmentManager)
            },
            onSubscribeClicked = {
                navigateToDonate(it.type)
            }
        )
    }

    /**
     * Holds the row whose menu was opened last and stays set afterwards; while it is null, both
     * menu actions do nothing.
     */
    private var selectedItem: SubscriptionDetails? = null

    override fun initUI() {
        with(binding) {
            // Guests are sent to authorization here, while authorized users get their data from
            // the fetch in onResume.
            userRoleHelper.openAuthorizeScreenIfGuest()
            rvSubscriptions.adapter = subscriptionsAdapter
        }
    }

    override fun onBindEvents() {
        viewLifecycleOwner.lifecycleScope.observe(
            bottomSheetMenuFragmentResult()
        ) {
            // Picked items are matched to actions by id; an id that matches no action gives null
            // and falls into the empty branch.
            when (getSubscriptionAction(it)) {
                SubscriptionActions.CHANGE -> selectedItem?.type?.let { type ->
                    navigateToDonate(type)
                }

                SubscriptionActions.CANCEL -> navigateToCancelSubscription()

                else -> {}
            }
        }
    }

    override fun onBindStates() {
        viewLifecycleOwner.lifecycleScope.observe(
            viewModel.subscriptionsState,
            subscriptionsAdapter::setList
        )
    }

    override fun onResume() {
        super.onResume()

        // Fetching on every resume shows fresh data after returning from the cancel or donation
        // screens; users who are not authorized skip it.
        userRoleHelper.doIfAuthorized {
            viewModel.fetchUserSubscriptions()
        }
    }

    private fun navigateToCancelSubscription(
        type: SubscriptionType? = selectedItem?.type
    ) {
        // With no selected row there is nothing to cancel, so no transaction is committed.
        type ?: return

        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // The named back-stack entry lets Back return to this list.
            addToBackStack("CancelSubscriptionFragment")
            replace(
                R.id.fragment_container,
                CancelSubscriptionFragment.newInstance(type),
                "CancelSubscriptionFragment"
            )
            commit()
        }
    }

    private fun navigateToDonate(type: SubscriptionType) {
        // Both the subscribe button and the CHANGE action land here; any other type opens nothing.
        when (type) {
            SubscriptionType.FINANCIAL_SUPPORT -> navigateToFinancialSupport()
            SubscriptionType.NO_ADS -> navigateToNoAdsSubscription()
            else -> {}
        }
    }

    private fun navigateToFinancialSupport() {
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            addToBackStack(null)
            replace(
                R.id.fragment_container,
                DonateFragment().apply {
                    // Tells DonateFragment through TYPE_ARG that this donation is a subscription.
                    arguments = bundleOf("TYPE_ARG" to DonationType.SUBSCRIPTION)
                },
                "DonateFragment"
            )
            commit()
        }
    }

    private fun navigateToNoAdsSubscription() {
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            addToBackStack("NoAdsSubscriptionFragment")
            replace(
                R.id.fragment_container,
                getKoinScope().get<NoAdsSubscriptionFragment>(),
                "NoAdsSubscriptionFragment"
            )
            commit()
        }
    }

    /**
     * Depends on menu item ids equal to enum constant names, compared case-sensitively: id
     * "CANCEL" gives CANCEL, while "cancel" gives null.
     */
    private fun getSubscriptionAction(item: BottomSheetMenuItem): SubscriptionActions? =
        SubscriptionActions.values().find { it.name == item.id }

    companion object {
        const val TAG = "SubscriptionsFragment"
    }
}
