/*
 * Produces SHA-256 digests of request parameters as lowercase hex strings. The map version
 * serializes a sorted map to JSON first, so the key order and therefore the hash stay stable.
 */
package net.torvomex.io_network.utils

import com.google.gson.Gson
import java.security.MessageDigest
import java.util.SortedMap

fun generateHash(params: SortedMap<String, String>, gson: Gson): String {
    val request = gson.toJson(params)
    return convertToSha256(request)
}

fun generateHash(json: String): String {
    return convertToSha256(json)
}

fun convertToSha256(data: String): String {
    val bytes = data.toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    var hash = ""
    for (i in digest.indices) {
        // Each byte becomes two hex digits, giving 64 characters; a byte of -1 formats as "ff".
        hash += String.format("%02x", digest[i])
    }
    return hash
}
