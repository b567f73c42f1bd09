/*
 * Backs a donation screen for one DonationType: on creation it loads that type's plans, asks the
 * billing client for each plan's price and publishes the result as a list of items.
 * selectDonateItem replaces that list, and both the continue-button flag and donate() read it
 * back. donate() turns the selected plan id into a billing event and emits it for the view to
 * launch. Two long-lived observers watch the billing client's purchase flows, keep only purchases
 * of this type, and drive the loading state and the success signal.
 */
package net.torvomex.app.ui.donate

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import net.torvomex.app.domain.useCase.DonationUseCase
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.api.extensions.flowPurchaseProcessingGoogleBilling
import net.torvomex.app.ui.billing.client.api.extensions.flowSuccessPurchaseGoogleBilling
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingClient
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingClient
import net.torvomex.app.ui.billing.client.google.utils.containDonation
import net.torvomex.app.ui.billing.model.PurchaseEvent
import net.torvomex.app.ui.donate.model.DonationItem
import net.torvomex.app.ui.donate.model.selectItem
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.io_network.models.donation.DonationPlans
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DonationViewModel(
    private val type: DonationType,
    private val useCase: DonationUseCase,
) : BaseViewModel() {

    // Billing client implementations that can serve this screen
    private val billingClient: IBillingClient by inject(
        parameters = {
            parametersOf(
                listOf(
                    TorvomexBillingClient::class,
                    HuaweiBillingClient::class
                )
            )
        }
    )

    /**
     * Single source of truth for the plans. The initial empty list keeps the continue button off
     * until the plans arrive.
     */
    val donationPlansState = StateEventFlow<List<DonationItem>>(emptyList())
    /**
     * Derived on each access, so every collector gets a fresh mapping. An empty list or one with
     * no selected item gives false.
     */
    val continueButtonState: Flow<Boolean>
        get() = donationPlansState.map { plans -> plans.any { item -> item.isSelected } }

    /**
     * Created with no replay or buffer, so an event emitted while nobody collects is dropped, and
     * emit suspends until current collectors take it.
     */
    private val _launchBillingEvent = MutableSharedFlow<PurchaseEvent>()
    val launchBillingEvent: SharedFlow<PurchaseEvent>
        get() = _launchBillingEvent.asSharedFlow()

    private val _purchaseSuccessEvent = MutableSharedFlow<Unit>()
    val purchaseSuccessEvent: SharedFlow<Unit>
        get() = _purchaseSuccessEvent.asSharedFlow()

    /**
     * Plan loading and both purchase observers start together as soon as the ViewModel is built.
     */
    init {
        fetchAvailablePlans()
        observeSuccessPurchase()
        observePurchaseProcessing()
    }

    /**
     * Null when nothing is selected, which makes donate() a no-op.
     */
    private fun getSelectedBillingEvent(): IBillingEvent? =
        getSelectedProductId()?.let { productId ->
            type.createBillingEventBy(productId)
        }

    private fun getSelectedProductId(): String? {
        // If several items were flagged, the first one in list order wins.
        val plan = donationPlansState.value.find { item -> item.isSelected }
        return plan?.id
    }

    fun selectDonateItem(selectedItem: DonationItem) {
        // The new list comes from selectItem and is posted whole, rather than changing items in
        // place.
        val plans = donationPlansState.value.selectItem(selectedItem)
        donationPlansState.postState(plans)
    }

    fun donate() {
        val event = getSelectedBillingEvent()
        if (event != null) {
            viewModelScope.execute(false) {
                _launchBillingEvent.emit(
                    PurchaseEvent(
                        billingClient,
                        event,
                        true
                    )
                )
            }
        }
    }

    private fun fetchAvailablePlans() {
        viewModelScope.execute {
            // The fetched plans are priced before anything is posted, so the list appears only
            // once every price is known.
            val result = useCase.fetchAvailablePlans(type)
            val plans = toDonationItems(result)
            donationPlansState.postState(plans)
        }
    }

    private fun observeSuccessPurchase() {
        viewModelScope.observe("purchaseSuccessEvent") {
            // Only purchases that contain this screen's donation type raise the success event; any
            // other purchase is ignored.
            billingClient.flowSuccessPurchaseGoogleBilling()
                .collect { purchase ->
                    if (purchase.containDonation(type)) {
                        _purchaseSuccessEvent.emit(Unit)
                    }
                }
        }
    }

    private fun observePurchaseProcessing() {
        viewModelScope.observe("purchaseProcessing") {
            billingClient.flowPurchaseProcessingGoogleBilling()
                .collect {
                    if (it.containDonation(type)) {
                        // The loading indicator follows the processing flag of matching purchases
                        // only.
                        loadingState.postState(it.processing)
                    }
                }
        }
    }

    // Prices of all plans are requested concurrently
    private suspend fun toDonationItems(donationPlans: DonationPlans): List<DonationItem> {
        // Reuses the caller's context, including its Job, so each async price request is a child
        // of the calling coroutine. A failing request makes awaitAll throw and cancels the others.
        val scope = CoroutineScope(coroutineContext)
        // map keeps the plan order, so three plans yield three items in the same order.
        return donationPlans.getPlans().map { plan ->
            scope.async {
                DonationItem(
                    plan.planId,
                    billingClient.price(
                        type.createBillingEventBy(plan)
                    )
                )
            }
        }.awaitAll()
    }
}
