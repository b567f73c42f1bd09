/*
 * Parcelable timeline entry: an id, with title and time defaulting to empty and zero.
 */
package net.torvomex.viewdata.data.models.post

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimelineViewData(
    var id: Long,
    var title: String = "",
    var time: Int = 0
) : Parcelable
