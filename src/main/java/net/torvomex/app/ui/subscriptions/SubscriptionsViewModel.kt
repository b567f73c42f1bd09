/*
 * Loads the user's subscriptions through the use case and publishes them as state, which the
 * fragment feeds to its list adapter.
 */
package net.torvomex.app.ui.subscriptions

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import net.torvomex.app.domain.useCase.SubscriptionsUseCase
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails

class SubscriptionsViewModel(
    private val useCase: SubscriptionsUseCase
) : BaseViewModel() {

    /**
     * Starts as an empty list, so no rows show until the first fetch posts.
     */
    val subscriptionsState = StateEventFlow(listOf<SubscriptionDetails>())

    fun fetchUserSubscriptions() {
        execute(
            viewModelScope,
            withLoading = false
        ) {
            val subscriptions = useCase.fetchUserSubscriptions()
            // A null result makes requireNotNull throw, so nothing is posted and the last list
            // stays.
            subscriptionsState.postState(requireNotNull(subscriptions))
        }
    }
}
