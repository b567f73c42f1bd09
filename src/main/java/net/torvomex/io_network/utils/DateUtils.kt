/*
 * Converts a Unix timestamp in seconds into text in the given pattern, using the device locale.
 */
package net.torvomex.io_network.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getDateFromTimestamp(time: Long, format: String): String {
    val date = Date()
    date.time = time * 1000L
    return SimpleDateFormat(format, Locale.getDefault()).format(date)
}
