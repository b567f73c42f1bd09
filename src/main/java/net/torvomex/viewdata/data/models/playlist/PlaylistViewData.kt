/*
 * Immutable playlist that flattens into a Parcel as id, title, post count, then each post, and
 * rebuilds itself by reading in that same order. Each post is written and read through
 * PostViewData's own writeToParcel and CREATOR.
 */
package net.torvomex.viewdata.data.models.playlist

import android.os.Parcel
import android.os.Parcelable

import net.torvomex.viewdata.data.models.post.PostViewData

/**
 * Playlist as a plain [Parcelable] class that can be passed between
 * Android app components.
 *
 * @property id of playlist
 * @property title of playlist
 * @property posts list
 */
data class PlaylistViewData(
    val id: String,
    val title: String,
    val posts: List<PostViewData>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // The count prefix tells createFromParcel how many post records follow; for example, 3 is
        // followed by three post records.
        parcel.writeInt(posts.size)
        posts.forEach { post -> post.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PlaylistViewData> {
        override fun createFromParcel(parcel: Parcel): PlaylistViewData {
            // Reads must mirror the write order, and the !! holds because the non-null id and
            // title were written as strings.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val postViewDataListSize = parcel.readInt()
            val postViewDataList = mutableListOf<PostViewData>()
            // A count of zero leaves the list empty.
            for (i in 0 until postViewDataListSize) {
                postViewDataList.add(PostViewData.CREATOR.createFromParcel(parcel))
            }
            return PlaylistViewData(
                id = id,
                title = title,
                posts = postViewDataList
            )
        }

        override fun newArray(size: Int): Array<PlaylistViewData?> {
            return arrayOfNulls(size)
        }
    }
}
