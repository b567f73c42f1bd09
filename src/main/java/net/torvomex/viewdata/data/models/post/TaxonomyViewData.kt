/*
 * Taxonomy term with an integer id, a name and a taxonomy string, parcelled in that order.
 */
package net.torvomex.viewdata.data.models.post

import android.os.Parcel
import android.os.Parcelable

data class TaxonomyViewData(
    var id: Int = 0,
    var name: String? = null,
    var taxonomy: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(taxonomy)
    }

    companion object CREATOR : Parcelable.Creator<TaxonomyViewData> {
        override fun createFromParcel(parcel: Parcel): TaxonomyViewData {
            // Reads follow the write order of id, name, taxonomy; swapping the two string reads
            // would exchange name and taxonomy.
            return TaxonomyViewData(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TaxonomyViewData?> {
            return arrayOfNulls(size)
        }
    }
}
