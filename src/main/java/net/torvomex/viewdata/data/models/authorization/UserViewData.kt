/*
 * Describes a user's profile, roles and subscriptions; isAdsDisabled takes the companion default
 * when the caller omits it.
 */
package net.torvomex.viewdata.data.models.authorization

data class UserViewData(
    val nickname: String,
    val email: String,
    val roles: List<String>,
    val priorityRole: String,
    val id: Long,
    val subscription: SubscriptionViewData?,
    val isAdsDisabled: Boolean = DEFAULT_ADS_DISABLED_VALUE,
    val noAdsSubscription: SubscriptionDetails?,
    val financialSupportSubscription: SubscriptionDetails?,
) {

    companion object {
        /**
         * False, so a user built without this argument is treated as not having ads disabled.
         */
        const val DEFAULT_ADS_DISABLED_VALUE = false
    }
}
