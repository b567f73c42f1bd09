/*
 * Pairs a post's view data with an integer position.
 */
package net.torvomex.app.ui.specify_playlist.model

import net.torvomex.viewdata.data.models.post.PostViewData

data class SelectedPostState(
    val post: PostViewData,
    val position: Int,
)
