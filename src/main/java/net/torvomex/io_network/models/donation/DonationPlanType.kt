/*
 * Pairs each plan kind with a lowercase string exposed as type.
 */
package net.torvomex.io_network.models.donation

enum class DonationPlanType(val type: String) {
    SUBSCRIPTION("subscription"),
    ONE_TIME_SUPPORT("product")
}
