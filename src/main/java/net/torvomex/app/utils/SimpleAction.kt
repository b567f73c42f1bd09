package net.torvomex.app.utils

import android.view.View
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.viewdata.data.models.post.PostViewData

/**
 * The listener variable of the post rows: forwards menu taps to the PopupMenuListener passed in.
 */
class SimpleAction(
    private val popupMenuListener: PopupMenuListener
) : BindingAction<PostViewData>() {

    fun onMenuClick(view: View, post: PostViewData) {
        popupMenuListener.onMenuClick(view, post)
    }
}
