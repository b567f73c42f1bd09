package com.galvotia.mediaextractor.extensions

import org.json.JSONObject

/**
 * A missing key or a value that is not an object yields null instead of throwing.
 */
fun JSONObject.getJSONObjectOrNull(name: String): JSONObject? {
    return runCatching { getJSONObject(name) }.getOrNull()
}

/**
 * A missing key yields null instead of throwing.
 */
fun JSONObject.getStringOrNull(name: String): String? {
    return runCatching { getString(name) }.getOrNull()
}
