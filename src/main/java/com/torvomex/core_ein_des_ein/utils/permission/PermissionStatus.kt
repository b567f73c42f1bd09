/*
 * The three outcomes a permission request reports to its listener.
 */
package com.torvomex.core_ein_des_ein.utils.permission

sealed class PermissionStatus {
    object Granted : PermissionStatus()
    object Denied : PermissionStatus()
    object ShowRationale : PermissionStatus()
}
