/*
 * Marks the Torvomex web billing as usable in every build.
 */
package net.torvomex.app.ui.billing.client.torvomex

import net.torvomex.app.ui.billing.client.api.IBillingConfig

class TorvomexBillingConfig : IBillingConfig {
    override val isAvailable: Boolean
        get() = true
}
