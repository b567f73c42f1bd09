package net.torvomex.viewdata.data.models.authorization

import net.torvomex.viewdata.data.enums.SubscriptionState
import net.torvomex.viewdata.data.enums.SubscriptionType

/**
 * Data class for info about user's payment subscription.
 *
 * @param type [SubscriptionType].
 * @param price String?.
 * @param currency String?.
 * @param status [SubscriptionState].
 */
data class SubscriptionDetails(
    val type: SubscriptionType,
    val price: String?,
    val currency: String?,
    val status: SubscriptionState
)
