/*
 * Immutable value of five client-describing strings, compared by value.
 */
package net.torvomex.io_network.models.common

data class DeviceInfo(
    val platform: String,
    val device: String,
    val osVersion: String,
    val appVersion: String,
    val appBuild: String
)
