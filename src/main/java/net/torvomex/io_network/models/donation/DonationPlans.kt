/*
 * Gson fills two optional plan lists from their JSON keys.
 */
package net.torvomex.io_network.models.donation

import com.google.gson.annotations.SerializedName

data class DonationPlans(
    @SerializedName("donation_product") val oneTimePlans: List<DonationPlan>? = null,
    @SerializedName("donation_subscription") val subscriptionPlans: List<DonationPlan>? = null
) {
    /**
     * A non-null one-time list wins even if empty; both null gives emptyList.
     */
    fun getPlans(): List<DonationPlan> {
        return oneTimePlans ?: subscriptionPlans ?: emptyList()
    }
}
