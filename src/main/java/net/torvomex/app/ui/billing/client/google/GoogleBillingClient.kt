/*
 * Connects the app to Google Play Billing: it reads prices, starts purchase flows, opens
 * subscription management and, on every resume, settles purchases that are not yet acknowledged.
 * Price lookup and the purchase flow both call checkConnection on a lazily built BillingClient,
 * then query details for the single product named by the event. On resume, subscription purchases
 * go to the backend through BillingUseCase and are acknowledged only after the backend reports
 * success. One-time purchases are consumed only when sendOneTimeFinancialSupport returns true.
 * Progress is published as processing true/false pairs, and the product ids found are published
 * once per resume; onResume runs only if the instance is added as a lifecycle observer.
 */
package net.torvomex.app.ui.billing.client.google

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import net.torvomex.app.core.helper.user_role.IUserRoleHelper
import net.torvomex.app.core.helper.user_role.UserRoleHelper
import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.api.model.IBillingEvent
import net.torvomex.app.ui.billing.client.api.type.ProductType
import net.torvomex.app.ui.billing.client.google.extensions.checkConnection
import net.torvomex.app.ui.billing.client.google.extensions.getPriceByProductType
import net.torvomex.app.ui.billing.client.google.extensions.isPurchased
import net.torvomex.app.ui.billing.client.google.extensions.queryOneTimePurchases
import net.torvomex.app.ui.billing.client.google.extensions.querySubscriptionPurchases
import net.torvomex.app.ui.billing.client.google.model.GoogleBillingPurchaseProcessing
import net.torvomex.app.ui.billing.client.google.model.GoogleBillingSuccessPurchase
import net.torvomex.app.utils.openTab
import net.torvomex.io_network.models.subscriptions.isSuccess

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class GoogleBillingClient(
    context: Context
) : IBillingClient, DefaultLifecycleObserver, KoinComponent {

    /**
     * Purchase updates are ignored here, so the outcome of launchBillingFlow reaches this class
     * only through the purchase queries in the next onResume.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }

    /**
     * Built on first use, so constructing this class does not bind to Play until a billing method
     * runs.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    private val billingUseCase: BillingUseCase by inject()
    /**
     * Created directly rather than injected through Koin like billingUseCase.
     */
    private val userRoleHelper: IUserRoleHelper by lazy { UserRoleHelper() }

    /**
     * With no replay or buffer, emit suspends until every active collector takes the value, and a
     * value emitted while nobody collects is dropped.
     */
    private val _purchaseSuccessEvent = MutableSharedFlow<GoogleBillingSuccessPurchase>()
    private val _purchaseProcessingEvent = MutableSharedFlow<GoogleBillingPurchaseProcessing>()

    /**
     * Each read returns a read-only view, so collectors cannot emit into the flow.
     */
    val purchaseSuccessEvent: SharedFlow<GoogleBillingSuccessPurchase>
        get() = _purchaseSuccessEvent.asSharedFlow()

    val purchaseProcessingEvent: SharedFlow<GoogleBillingPurchaseProcessing>
        get() = _purchaseProcessingEvent.asSharedFlow()

    /**
     * Returns the price of the first product-details entry, picked by the event's product type, or
     * an empty string when Play returns no details, e.g. an unknown product id gives an empty or
     * null list and so "".
     */
    override suspend fun price(event: IBillingEvent): String {
        val googleBillingEvent = event.toGoogleEventOrThrow()
        billingClient.checkConnection()

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(googleBillingEvent.googleBillingProduct))
            .build()

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params)
        }

        val price = productDetailsResult.productDetailsList?.firstOrNull()?.let {
            it.getPriceByProductType(googleBillingEvent.googleBillingProductType)
        }
        return price ?: ""
    }

    /**
     * The coroutine is tied to the fragment's view lifecycle, so it pauses while the view is not
     * resumed and is cancelled with the view; every early return below ends silently with no
     * billing sheet shown.
     */
    override fun launch(fragment: Fragment, event: IBillingEvent) {
        val googleBillingEvent = event.toGoogleEventOrThrow()

        fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(googleBillingEvent.googleBillingProduct))
                .build()

            billingClient.checkConnection()

            // A null or empty details list ends the flow here.
            val productDetails = withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(queryProductDetailsParams)
                    .productDetailsList
                    ?.firstOrNull()
            } ?: return@launchWhenResumed

            // An offer token is only required for subscription products.
            val offerToken = productDetails
                .subscriptionOfferDetails
                ?.firstOrNull()
                ?.offerToken

            // Subscriptions cannot be bought without an offer token, while one-time products go on
            // with a null token.
            if (offerToken == null && googleBillingEvent.googleBillingProductType == ProductType.SUBSCRIPTION) {
                return@launchWhenResumed
            }

            // A null result from productDetailsParams also ends the flow without a billing sheet.
            val productDetailsParams = productDetailsParams(
                productDetails = productDetails,
                offerToken = offerToken,
                productType = googleBillingEvent.googleBillingProductType
            ) ?: return@launchWhenResumed

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
        }
    }

    /**
     * No Play Billing call is made; cancellation is left to the page at manageSubscriptionUrl.
     */
    override fun cancel(fragment: Fragment, event: IBillingEvent) {
        val googleBillingEvent = event.toGoogleEventOrThrow()
        openTab(fragment.requireActivity(), googleBillingEvent.manageSubscriptionUrl)
    }

    /**
     * Subscriptions are handled first, then one-time purchases, each purchase awaited in turn. The
     * emitted ids come from every unacknowledged purchase, whether or not it was in the purchased
     * state or its handling succeeded. For example, one unacknowledged subscription "a" and one
     * one-time purchase "b" emit ["a", "b"], and with none an empty list is still emitted.
     */
    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            billingClient.checkConnection()

            val allSubscriptions = mutableListOf<Purchase>()
            val subPurchaseResult = billingClient.querySubscriptionPurchases()
            val unacknowledgedSubsPurchases =
                subPurchaseResult.filter { !it.isAcknowledged }
            allSubscriptions.addAll(unacknowledgedSubsPurchases)
            unacknowledgedSubsPurchases.forEach { handleSubscriptionsPurchaseResult(it) }

            val oneTimePurchases = billingClient.queryOneTimePurchases()
            val unacknowledgedOneTimePurchases =
                oneTimePurchases.filter { !it.isAcknowledged }
            allSubscriptions.addAll(unacknowledgedOneTimePurchases)
            unacknowledgedOneTimePurchases.forEach { handleOneTimePurchasesResult(it) }

            // Ids are appended per purchase, so a product present in two purchases appears twice.
            val productsIds: MutableList<String> = mutableListOf()

            allSubscriptions.forEach { purchase ->
                productsIds.addAll(purchase.products)
            }

            _purchaseSuccessEvent.emit(GoogleBillingSuccessPurchase(productsIds))
        }
    }

    /**
     * Purchases not in the purchased state are skipped and stay unacknowledged, so the next resume
     * finds them again.
     */
    private suspend fun handleSubscriptionsPurchaseResult(purchase: Purchase) {
        if (purchase.isPurchased()) {
            callRestApi(purchase)
        }
    }

    private suspend fun handleOneTimePurchasesResult(purchase: Purchase) {
        if (purchase.isPurchased()) {
            consumePurchase(purchase)
        }
    }

    /**
     * Sends processing=true, then processing=false once the backend call and any consume are done.
     * A purchase for which isDonate is false is never consumed here. Consuming frees the product
     * to be bought again.
     */
    private suspend fun consumePurchase(purchase: Purchase) {
        withContext(Dispatchers.IO) {
            if (purchase.isAcknowledged) {
                return@withContext
            }

            _purchaseProcessingEvent.emit(
                GoogleBillingPurchaseProcessing(
                    purchase.products,
                    processing = true
                )
            )

            val isSendFinancialSupportSuccess =
                if (purchase.isDonate()) {
                    sendOneTimeFinancialSupport(purchase)
                } else {
                    false
                }

            if (isSendFinancialSupportSuccess) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.consumePurchase(consumeParams)
            }

            _purchaseProcessingEvent.emit(
                GoogleBillingPurchaseProcessing(
                    purchase.products,
                    processing = false
                )
            )
        }
    }

    /**
     * Picks the backend call by isDonate or isNoAdsSubscription. Success needs a non-null response
     * whose isSuccess is true; any other purchase counts as failed.
     */
    private suspend fun callRestApi(purchase: Purchase) {
        withContext(Dispatchers.IO) {
            // Purchases with no non-null product id are left untouched, and no processing event is
            // sent for them.
            if (purchase.products.filterNotNull().isEmpty()) {
                return@withContext
            }

            _purchaseProcessingEvent.emit(
                GoogleBillingPurchaseProcessing(
                    purchase.products,
                    processing = true
                )
            )

            val isSuccess = if (purchase.isDonate()) {
                // Only the first product id is sent, together with the purchase token.
                val googleId = purchase.products.firstOrNull() ?: return@withContext

                val response = billingUseCase.applyMonthlyFinancialSupport(
                    googleId,
                    purchase.purchaseToken
                )

                response != null && response.isSuccess()
            } else if (purchase.isNoAdsSubscription()) {
                val googleId = purchase.products.firstOrNull() ?: return@withContext

                val isSent = billingUseCase.applyGoogleBillingNoAdsSubscription(googleId, purchase.purchaseToken)

                isSent != null && isSent.isSuccess()
            } else {
                false
            }

            // Acknowledgement waits for backend confirmation; on failure the purchase stays
            // unacknowledged and is retried on the next resume.
            if (isSuccess) {
                acknowledgeSubscription(purchase)
            }

            _purchaseProcessingEvent.emit(
                GoogleBillingPurchaseProcessing(
                    purchase.products,
                    processing = false
                )
            )
        }
    }

    /**
     * isAcknowledged reflects the purchase as it was when queried, so this check does not see an
     * acknowledgement made after that query.
     */
    private suspend fun acknowledgeSubscription(purchase: Purchase) {
        if (purchase.isAcknowledged) return

        withContext(Dispatchers.IO) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }
    }

    /**
     * Its result decides whether the one-time purchase is consumed: signed-in users get true with
     * no backend call, while others need a successful backend call with the first product id and
     * the token.
     */
    private suspend fun sendOneTimeFinancialSupport(purchase: Purchase): Boolean {
        val isAuthorized = userRoleHelper.isAuthorized()
        return if (isAuthorized) {
            // if donation for logged user
            true
        } else {
            // if donation for unauthorized user
            val googleId = purchase.products.firstOrNull() ?: return false
            val response = billingUseCase.sendOneTimeFinancialSupport(
                googleId,
                purchase.purchaseToken
            )

            response != null && response.isSuccess()
        }
    }
}
