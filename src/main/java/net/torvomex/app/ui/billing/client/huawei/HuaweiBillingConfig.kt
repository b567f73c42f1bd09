/*
 * Works out whether Huawei billing can be used by checking the build flavor, the IAP environment
 * and Huawei mobile services. The check runs in a coroutine started at construction.
 */
package net.torvomex.app.ui.billing.client.huawei

import android.content.Context

import com.huawei.hms.iap.Iap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import net.torvomex.app.Flavor
import net.torvomex.app.extensions.await
import net.torvomex.app.ui.billing.client.api.IBillingConfig
import net.torvomex.app.utils.MainServicesUtils

internal class HuaweiBillingConfig(private val context: Context) : IBillingConfig {

    private val coroutineScope = CoroutineScope(SupervisorJob())

    /**
     * Stays false until the background check ends, so reads made right after construction see
     * false.
     */
    override var isAvailable: Boolean = false
        private set

    init {
        coroutineScope.launch {
            initAvailability()
        }
    }

    private suspend fun initAvailability() {
        val isHuaweiServicesAvailable = Iap.getIapClient(context)
            .isEnvReady()
            .await()
            .getOrNull()
            ?.status
            ?.isSuccess
            ?: false
        // All three checks must pass; any one failing leaves isAvailable false.
        isAvailable = Flavor.isHuaweiFlavor() &&
                isHuaweiServicesAvailable &&
                MainServicesUtils.checkHuaweiMobileServices(context)
    }
}
