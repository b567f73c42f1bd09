/*
 * Maps MediaData records to ExoPlayer MediaItems. The media URL becomes the playable URI, and
 * title, album and artwork URL go into the metadata that the notification adapter reads. JvmName
 * gives Java callers the class ExoPlayerServiceKt.
 */
@file:JvmName("ExoPlayerServiceKt")

package net.torvomex.app.player

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

fun MediaData.toMediaItem() = MediaItem.Builder()
    .setUri(mediaUrl)
    .setMediaMetadata(
        MediaMetadata.Builder()
            .setTitle(title)
            .setAlbumTitle(album)
            .setArtworkUri(Uri.parse(artworkUrl))
            .build()
    )
    .build()

fun List<MediaData>.toMediaItems(): List<MediaItem> = map { it.toMediaItem() }
