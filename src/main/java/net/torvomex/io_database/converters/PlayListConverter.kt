/*
 * Converts playlists and their items between Realm entities and view data. A playlist maps each of
 * its items with the matching item converter. A missing post is tolerated in both directions: the
 * NullPointerException is caught and the item keeps no converted post.
 */
package net.torvomex.io_database.converters

import io.realm.RealmList

import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.playlist.PlayListItem
import net.torvomex.io_database.models.post.Post
import net.torvomex.viewdata.data.models.play_list.PlayListItemViewData
import net.torvomex.viewdata.data.models.play_list.PlayListViewData

import timber.log.Timber

fun PlayListViewData.toEntity() : PlayList {
    val playList = PlayList()
    playList.id = id
    playList.name = name

    // A new RealmList is filled from the view data items and then assigned to the entity.
    val playListItems = RealmList<PlayListItem>()
    playListItems.addAll(
        this.playListItems.map { it.toEntity() }
    )

    playList.playListItems = playListItems

    return playList
}

fun PlayListItemViewData.toEntity() : PlayListItem {
    val viewDataItem = PlayListItem()
    viewDataItem.id = this.id
    viewDataItem.added = this.added
    // If reading this.post or converting it throws a NullPointerException, only a debug log is
    // written, and the item is returned without a post.
    try {
        viewDataItem.post = this.post.toEntity()
    } catch (exception: NullPointerException) {
        Timber.d("PlayListItemViewData.toEntity() ${exception.stackTrace}")
    }

    return viewDataItem
}

fun PlayList.toViewData() = PlayListViewData(
    id = id,
    name = name,
    playListItems = playListItems.map { it.toViewData() }
)

fun PlayListItem.toViewData(): PlayListItemViewData {

    // When reading post throws a NullPointerException, the value becomes null, so the apply block
    // below skips assigning a post.
    val playlistItemPost: Post? =
        try {
            post
        } catch (e: NullPointerException) {
            Timber.d("PlayListItem.toViewData() without post. Exception: ${e.stackTrace}")
            null
        }

    return PlayListItemViewData(
        id = id,
        added = added
    ).apply {
        playlistItemPost?.let { post = it.toViewData() }
    }
}
