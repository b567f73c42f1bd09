/*
 * Describes one playable item; every field has a default, so any subset can be supplied.
 */
package net.torvomex.app.player

data class MediaData(
    var id: Long = 0,
    val isAudio: Boolean? = false,
    val mediaUrl: String? = "",
    val artworkUrl: String? = "",
    val thumbnailUrl: String? = "",
    val title: String? = "",
    val album: String? = "",
    val artist: String? = null,
)
