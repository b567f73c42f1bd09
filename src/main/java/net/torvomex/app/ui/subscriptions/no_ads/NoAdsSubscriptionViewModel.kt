/*
 * Drives the no-ads monthly subscription screen by loading subscription data through the billing
 * use case, turning it into a MonthlySubscriptionNoAds billing event and asking the billing client
 * for that event's price to publish a SubscriptionUiState. subscribe emits a PurchaseEvent for the
 * view to launch, and a Huawei result comes back through purchaseCompleted, which records the
 * purchase and refreshes the state. Google billing flows are observed from init and filtered to
 * the "no_ads_monthly" product to drive loading and success. lastSubscriptionData and
 * isSubscriptionActive are shared by these paths, so subscribe acts on whatever flag the last
 * updateSubscriptionState left.
 */
package net.torvomex.app.ui.subscriptions.no_ads

import androidx.lifecycle.viewModelScope

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.EventFlow
import com.torvomex.core_ein_des_ein.utils.StateEventFlow

import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.api.MonthlySubscriptionNoAds
import net.torvomex.app.ui.billing.client.api.extensions.flowPurchaseProcessingGoogleBilling
import net.torvomex.app.ui.billing.client.api.extensions.flowSuccessPurchaseGoogleBilling
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.model.HuaweiBillingResult
import net.torvomex.app.ui.billing.model.PurchaseEvent
import net.torvomex.app.ui.billing.model.SubscriptionUiState
import net.torvomex.app.ui.billing.type.PurchaseStatus
import net.torvomex.viewdata.data.models.authorization.SubscriptionViewData

class NoAdsSubscriptionViewModel(
    private val billingClient: IBillingClient,
    private val useCase: BillingUseCase,
) : BaseViewModel() {

    val subscriptionState: StateEventFlow<SubscriptionUiState?> = StateEventFlow(null)
    val unauthorizedEvent: EventFlow<Unit> = EventFlow()
    val purchaseEvent: EventFlow<PurchaseEvent> = EventFlow()
    val purchaseSuccessEvent: EventFlow<Unit> = EventFlow()

    private var lastSubscriptionData: SubscriptionViewData? = null
    /**
     * Stays false until updateSubscriptionState has posted a state, so a subscribe call before
     * that sends subscribe = true.
     */
    private var isSubscriptionActive = false

    init {
        execute(viewModelScope, false) {
            // A guest still gets both purchase observers started; only the unauthorized event is
            // added.
            if (useCase.isGuest()) {
                unauthorizedEvent.postEvent(Unit)
            }

            observeSuccessPurchase()
            observePurchaseProcessing()
        }
    }

    fun updateSubscriptionState() {
        // The flag passed to execute is true only while no state has been posted yet.
        execute(viewModelScope, subscriptionState.value == null) {
            // With no subscription data or no price, nothing is posted and isSubscriptionActive
            // keeps its old value.
            val price = getSubscriptionPrice() ?: return@execute
            isSubscriptionActive = useCase.isNoAdsSubscriptionActive()
            subscriptionState.postState(
                SubscriptionUiState(
                    isSubscriptionActive = isSubscriptionActive,
                    price = price
                )
            )
        }
    }

    fun subscribe() {
        execute(viewModelScope) {
            getBillingEvent()?.let { billingEvent ->
                purchaseEvent.postEvent(
                    PurchaseEvent(
                        billingClient = billingClient,
                        billingEvent = billingEvent,
                        subscribe = !isSubscriptionActive
                    )
                )
            }
        }
    }

    fun purchaseCompleted(purchaseResult: HuaweiBillingResult) {
        execute(viewModelScope) {
            if (purchaseResult.status == PurchaseStatus.SUCCESS) {
                useCase.successSubscribed(
                    subscriptionId = purchaseResult.subscriptionId,
                    purchaseToken = purchaseResult.purchaseToken
                )

                // This starts its own execute, so the refreshed state may be posted after
                // purchaseSuccessEvent.
                updateSubscriptionState()

                purchaseSuccessEvent.postEvent(Unit)
            }
        }
    }

    private suspend fun fetchSubscriptionData(): SubscriptionViewData? {
        lastSubscriptionData = useCase.fetchSubscriptionData()
        return lastSubscriptionData
    }

    private suspend fun getSubscriptionPrice(): String? {
        val billingEvent = getBillingEvent() ?: return null
        return billingClient.price(event = billingEvent)
    }

    private suspend fun getBillingEvent(): IBillingEvent? {
        // Only a non-null fetch result is kept, so a null result is fetched again on the next
        // call.
        val subscriptionData = lastSubscriptionData ?: fetchSubscriptionData()
        return subscriptionData?.let {
            MonthlySubscriptionNoAds(
                it.subscribe,
                it.subscriptionAccount
            )
        }
    }

    private fun observeSuccessPurchase() {
        observe(viewModelScope, PURCHASE_SUCCESS_EVENT) {
            billingClient.flowSuccessPurchaseGoogleBilling()
                .collect {
                    // Success events for other products are ignored.
                    if (it.products.contains("no_ads_monthly")) {
                        purchaseSuccessEvent.postEvent(Unit)
                    }
                }
        }
    }

    private fun observePurchaseProcessing() {
        observe(
            viewModelScope,
            PURCHASE_PROCESSING
        ) {
            billingClient.flowPurchaseProcessingGoogleBilling()
                .collect {
                    if (it.productsId.contains("no_ads_monthly")) {
                        // The processing flag for this product is forwarded to the shared
                        // loadingState.
                        loadingState.postState(it.processing)
                    }
                }
        }
    }

}

/**
 * These keys name the two observers registered through observe.
 */
private const val PURCHASE_PROCESSING = "purchaseProcessing"
private const val PURCHASE_SUCCESS_EVENT = "purchaseSuccessEvent"
