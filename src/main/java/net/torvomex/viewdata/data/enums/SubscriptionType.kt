package net.torvomex.viewdata.data.enums

/**
 *
 * Subscription type enum list.
 */
enum class SubscriptionType {
    /**
     * Constants carry no value, so the name and ordinal identify them.
     */
    NO_ADS,
    FINANCIAL_SUPPORT
}
