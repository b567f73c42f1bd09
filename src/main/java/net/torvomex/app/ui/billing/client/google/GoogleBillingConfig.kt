/*
 * Makes Google Play billing available only when Flavor.isProdFlavor() returns true.
 */
package net.torvomex.app.ui.billing.client.google

import net.torvomex.app.Flavor
import net.torvomex.app.ui.billing.client.api.IBillingConfig

class GoogleBillingConfig : IBillingConfig {
    override val isAvailable: Boolean
        get() = Flavor.isProdFlavor()
}
