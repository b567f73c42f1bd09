/*
 * Nullable media fields are parcelled as duration, type and id in that fixed order, and the media
 * source is derived from type on demand.
 */
package net.torvomex.viewdata.data.models.post

import android.os.Parcel
import android.os.Parcelable

import net.torvomex.viewdata.data.enums.MediaSource

data class PostMediaViewData(
    var duration: String? = null,
    var type: String? = "",
    var id: String? = null

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(duration)
        parcel.writeString(type)
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<PostMediaViewData> {
        /**
         * Strings are read without !!, so null fields come back as null.
         */
        override fun createFromParcel(parcel: Parcel) = PostMediaViewData(
            duration = parcel.readString(),
            type = parcel.readString(),
            id = parcel.readString()
        )

        override fun newArray(size: Int): Array<PostMediaViewData?> = arrayOfNulls(size)
    }

    /**
     * Not parcelled; MediaSource.findByKey recomputes it from the current type on every access.
     */
    val mediaSourceType get() = MediaSource.findByKey(type)
}
