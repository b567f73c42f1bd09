/*
 * Single nullable tag string that a Parcel carries as one string field.
 */
package net.torvomex.viewdata.data.models.post

import android.os.Parcel
import android.os.Parcelable

data class TagViewData(
    var value: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<TagViewData> {
        override fun createFromParcel(parcel: Parcel): TagViewData {
            // A null written by writeToParcel comes back as null, since the readString result is
            // passed through unchecked.
            return TagViewData(parcel.readString())
        }

        override fun newArray(size: Int): Array<TagViewData?> {
            return arrayOfNulls(size)
        }
    }
}
