/*
 * Gson reads planId from JSON key planId or, alternately, productId.
 */
package net.torvomex.io_network.models.donation

import com.google.gson.annotations.SerializedName

data class DonationPlan(@SerializedName(value = "planId", alternate = ["productId"]) val planId: String)
