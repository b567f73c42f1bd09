/*
 * Holds one comment for display and lets it travel through Android Parcels. writeToParcel stores
 * the constructor fields, and Creator reads them back in the same order: id, postId, authorName,
 * commentDate, isOwnComment, text, threadSize, likesCount, isLiked. The formatted date is derived
 * from commentDate when the object is built, so it is never written to the parcel.
 */
package net.torvomex.viewdata.data.models.comments

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Locale

data class CommentViewData(
    val id: String,
    val postId: String,
    val authorName: String,
    val commentDate: String,
    val isOwnComment: Boolean,
    var text: String,
    var threadSize: Int = 0,
    var likesCount: Int = 0,
    var isLiked: Boolean = false
) : Parcelable {

    // commentDate is given in GMT; shown in the default time zone
    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        .apply { this.timeZone = TimeZoneUtils.gmtTimeZone }
        .parse(commentDate)
        ?.let { SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(it) }
        .orEmpty()

    class Creator : Parcelable.Creator<CommentViewData> {
        // Reads fields in exactly the order writeToParcel wrote them. Any nonzero int becomes
        // true, and a null string throws.
        override fun createFromParcel(parcel: Parcel): CommentViewData {
            return CommentViewData(
                id = parcel.readString()!!,
                postId = parcel.readString()!!,
                authorName = parcel.readString()!!,
                commentDate = parcel.readString()!!,
                isOwnComment = parcel.readInt() != 0,
                text = parcel.readString()!!,
                threadSize = parcel.readInt(),
                likesCount = parcel.readInt(),
                isLiked = parcel.readInt() != 0
            )
        }

        // Every slot of the returned array starts as null.
        override fun newArray(size: Int): Array<CommentViewData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentViewData> = Creator()
    }

    /**
     * Zero reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are stored as 1 or 0. Any change to this order needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(postId)
        parcel.writeString(authorName)
        parcel.writeString(commentDate)
        parcel.writeInt(if (isOwnComment) 1 else 0)
        parcel.writeString(text)
        parcel.writeInt(threadSize)
        parcel.writeInt(likesCount)
        parcel.writeInt(if (isLiked) 1 else 0)
    }
}
