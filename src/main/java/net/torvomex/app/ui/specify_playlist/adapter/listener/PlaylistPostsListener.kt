/*
 * Callbacks from a playlist row: a tap on the row, and a tap on its menu button, which also passes
 * that button's view.
 */
package net.torvomex.app.ui.specify_playlist.adapter.listener

import android.view.View
import net.torvomex.viewdata.data.models.post.PostViewData

interface PlaylistPostsListener {
    fun onItemClicked(item: PostViewData)
    fun onThreeDotsClicked(view: View, item: PostViewData)
}
