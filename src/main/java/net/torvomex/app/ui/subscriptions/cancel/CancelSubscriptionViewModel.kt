/*
 * Cancels the subscription that matches the SubscriptionType given at construction, then tells the
 * screen to go back. cancelSubscription runs its work through execute on viewModelScope and posts
 * to backPressEvent once the cancel call returns.
 */
package net.torvomex.app.ui.subscriptions.cancel

import androidx.lifecycle.viewModelScope

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.EventFlow

import net.torvomex.app.domain.useCase.SubscriptionsUseCase
import net.torvomex.viewdata.data.enums.SubscriptionType

class CancelSubscriptionViewModel(
    private val subscriptionType: SubscriptionType,
    private val subscriptionsUseCase: SubscriptionsUseCase,
) : BaseViewModel() {

    val backPressEvent = EventFlow<Unit>()

    fun cancelSubscription() {
        viewModelScope.execute {
            when (subscriptionType) {
                SubscriptionType.NO_ADS -> {
                    subscriptionsUseCase.cancelNoAdsSubscription()
                }

                SubscriptionType.FINANCIAL_SUPPORT -> {
                    subscriptionsUseCase.cancelMonthlyFinancialSupport()
                }

                else -> {

                }
            }
            // This is posted after the when, so it follows the cancel call for NO_ADS or
            // FINANCIAL_SUPPORT, and it is posted with no cancel for any other type.
            backPressEvent.postEvent(Unit)
        }
    }

}
