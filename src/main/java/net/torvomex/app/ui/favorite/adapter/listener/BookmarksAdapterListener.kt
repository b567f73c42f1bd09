/*
 * Callback contract through which bookmark rows report a tapped post.
 */
package net.torvomex.app.ui.favorite.adapter.listener

import net.torvomex.viewdata.data.models.post.PostViewData

interface BookmarksAdapterListener {
    fun onItemClicked(post: PostViewData)
}
