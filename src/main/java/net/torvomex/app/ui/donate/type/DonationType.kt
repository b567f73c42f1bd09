/*
 * Names the two donation kinds and maps each one to the billing product type and the network plan
 * type.
 */
package net.torvomex.app.ui.donate.type

import net.torvomex.app.ui.billing.client.api.type.ProductType
import net.torvomex.io_network.models.donation.DonationPlanType

enum class DonationType {
    SUBSCRIPTION,
    ONE_TIME_SUPPORT
}

/**
 * The when is exhaustive, so a new constant will not compile until both mappings handle it.
 */
fun DonationType.toProductType(): ProductType {
    return when (this) {
        DonationType.SUBSCRIPTION -> ProductType.SUBSCRIPTION
        DonationType.ONE_TIME_SUPPORT -> ProductType.ONE_TIME
    }
}

fun DonationType.toDonationPlanType(): DonationPlanType {
    return when (this) {
        DonationType.ONE_TIME_SUPPORT -> DonationPlanType.ONE_TIME_SUPPORT
        DonationType.SUBSCRIPTION -> DonationPlanType.SUBSCRIPTION
    }
}
