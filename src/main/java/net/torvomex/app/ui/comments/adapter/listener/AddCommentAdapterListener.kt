/*
 * Single callback for a tap on the add-comment row; as a fun interface, it can be given as a
 * lambda.
 */
package net.torvomex.app.ui.comments.adapter.listener

fun interface AddCommentAdapterListener {

    fun onClick()
}
