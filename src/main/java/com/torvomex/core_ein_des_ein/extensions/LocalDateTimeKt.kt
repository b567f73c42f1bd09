/*
 * Date helpers that compare values against the system's current date and format them with fixed
 * patterns.
 */
package com.torvomex.core_ein_des_ein.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

val LocalDateTime.epochSeconds get() = atZone(ZoneId.systemDefault()).toEpochSecond()

fun LocalDateTime.isToday() =
    toLocalDate() == LocalDate.now()

fun LocalDateTime.isYesterday() =
    toLocalDate() == LocalDate.now().minusDays(1)

/**
 * The window is inclusive and spans eight days: if today is the 10th, dates from the 3rd through
 * the 10th count, and future dates do not.
 */
fun LocalDateTime.isLastWeek() =
    toLocalDate().let { !it.isBefore(LocalDate.now().minusDays(7)) && !it.isAfter(LocalDate.now()) }

val LocalDateTime.notificationTime: String
    get() = DateTimeFormatter.ofPattern("hh:mm a").format(this)

val LocalDate.deliveryDate: String
    get() = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(this)
