package net.torvomex.app.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells which push and cast services the device has: a service counts as available when its
 * package is installed and enabled.
 */
object MainServicesUtils {

    private const val GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    private const val HUAWEI_MOBILE_SERVICES_PACKAGE = "com.huawei.hwid"

    fun checkGooglePlayServices(context: Context): Boolean =
        isPackageEnabled(context, GOOGLE_PLAY_SERVICES_PACKAGE)

    fun checkHuaweiMobileServices(context: Context): Boolean =
        isPackageEnabled(context, HUAWEI_MOBILE_SERVICES_PACKAGE)

    private fun isPackageEnabled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
