/*
 * Holds two date patterns: day-first with minutes, and year-first with seconds.
 */
package net.torvomex.viewdata.data

internal object StaticData {
    const val LOCAL_DATE_FORMAT = "dd.MM.yyyy, HH:mm"
    const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
}
