/*
 * Media URL paired with a quality integer, written to a Parcel as url then quality and read back
 * in that order.
 */
package net.torvomex.viewdata.data.models.post

import android.os.Parcel
import android.os.Parcelable

data class MediaExtractionViewData(
    val url: String,
    val quality: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(quality)
    }

    companion object CREATOR : Parcelable.Creator<MediaExtractionViewData> {
        /**
         * The !! relies on url being non-null when it was written, so the string read back is not
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            MediaExtractionViewData(
                url = parcel.readString()!!,
                quality = parcel.readInt()
            )

        override fun newArray(size: Int): Array<MediaExtractionViewData?> = arrayOfNulls(size)
    }
}
