/*
 * Adds a JSONObject lookup that returns null instead of throwing.
 */
@file:JvmName("HuaweiBillingUtilsKt")

package net.torvomex.app.ui.billing.client.huawei

import org.json.JSONObject

fun JSONObject.getStringOrNull(name: String): String? {
    return runCatching { getString(name) }.getOrNull()
}
