@file:JvmName("DateUtils")

package net.torvomex.app.utils

import java.util.concurrent.TimeUnit

/**
 * Whole days from startTime to endTime, both in milliseconds.
 */
fun getDifferenceBetweenDates(startTime: Long, endTime: Long): Long =
    TimeUnit.MILLISECONDS.toDays(endTime - startTime)

/**
 * Whole hours from startTime to endTime, both in milliseconds.
 */
fun getDifferenceBetweenTimeInHours(startTime: Long, endTime: Long): Long =
    TimeUnit.MILLISECONDS.toHours(endTime - startTime)
