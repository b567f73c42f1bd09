package net.torvomex.repository.utils

import java.util.Calendar

/**
 * Rounds an epoch time in milliseconds down to the last noon or midnight in the default time
 * zone, so 15:40 becomes 12:00 the same day and 09:10 becomes 00:00.
 */
fun Long.getNoonOrMidnightTimestamp(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.set(Calendar.HOUR_OF_DAY, if (calendar.get(Calendar.HOUR_OF_DAY) < 12) 0 else 12)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

// The same rounding for callers that pass the time as an argument.
@JvmName("getNoonOrMidnightTimestampOf")
fun getNoonOrMidnightTimestamp(time: Long): Long = time.getNoonOrMidnightTimestamp()
