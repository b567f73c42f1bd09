/*
 * Supplies the GMT zone that comment timestamps are parsed in.
 */
package net.torvomex.viewdata.data.models.comments

import java.util.TimeZone

object TimeZoneUtils {

    val gmtTimeZone: TimeZone
        get() = TimeZone.getTimeZone("GMT")
}
