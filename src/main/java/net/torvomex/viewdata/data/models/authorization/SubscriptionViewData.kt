package net.torvomex.viewdata.data.models.authorization

import java.util.Date

import net.torvomex.viewdata.data.enums.Role

/**
 * Subscription ids domain model.
 *
 * @property subscribe URL for subscribe.
 * @property subscriptionAccount URL for subscription dashboard.
 * @property productName Product name of the subscription.
 * @property subscriptionID Subscription ID.
 * @property subscriptionCollectionMethod The payment method subscript.
 * @property subscriptionCustomer The ID of the Customer.
 * @property planID The plan ID.
 * @property quantity The quantity of the subscript.
 * @property startDateTimestamp UNIX timestamp of the subscript begin.
 * @property startDate Subscribed data in readable format.
 * @property endDateTimestamp UNIX timestamp of the subscript end.
 * @property endDate Ending data readable format.
 * @property role Role of the user.
 */
data class SubscriptionViewData(
    val subscribe: String,
    val subscriptionAccount: String,
    val productName: String?,
    val subscriptionID: String?,
    val subscriptionCollectionMethod: String?,
    val subscriptionCustomer: String?,
    val planID: String?,
    val quantity: Long?,
    val startDateTimestamp: Long?,
    val startDate: String?,
    val endDateTimestamp: Long?,
    val endDate: String?,
    val role: List<Role>
) {

    /**
     * Check if the subscription is active base on the [endDateTimestamp].
     */
    fun isSubscriptionActiveByDate(): Boolean = Date().before(
        Date((endDateTimestamp ?: 0) * 1000L)
    )
}
