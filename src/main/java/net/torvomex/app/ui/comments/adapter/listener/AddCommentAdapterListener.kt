package net.torvomex.app.ui.comments.adapter.listener

/**
 * Receives taps on the AddComment row, which has no comment data.
 */
interface AddCommentAdapterListener {

    fun onClick()
}
