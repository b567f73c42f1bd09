package net.torvomex.app.utils

import android.view.View
import net.torvomex.viewdata.data.models.post.PostViewData

/**
 * Receives the tapped menu view along with the post of its row.
 */
interface PopupMenuListener {
    fun onMenuClick(view: View, post: PostViewData)
}
