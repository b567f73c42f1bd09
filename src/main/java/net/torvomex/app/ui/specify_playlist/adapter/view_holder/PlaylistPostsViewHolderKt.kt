/*
 * Maps post types to drawables for playlist rows. Only video and podcast get a thumbnail badge,
 * and any unlisted type falls back to the text icon.
 */
@file:JvmName("PlaylistPostsViewHolderKt")

package net.torvomex.app.ui.specify_playlist.adapter.view_holder

import net.torvomex.app.R
import net.torvomex.viewdata.data.enums.PostType

/**
 * Null tells the caller to hide the badge.
 */
fun PostType.getDurationIconRes(): Int? {
    return when (this) {
        PostType.VIDEO -> R.drawable.ic_tumb_video
        PostType.PODCAST -> R.drawable.ic_tumb_audio
        else -> null
    }
}

fun PostType.getIconRes(): Int {
    return when (this) {
        PostType.VIDEO -> R.drawable.ic_video
        PostType.PODCAST -> R.drawable.ic_podcast
        PostType.MULTIPLE -> R.drawable.ic_mix
        else -> R.drawable.ic_text
    }
}
