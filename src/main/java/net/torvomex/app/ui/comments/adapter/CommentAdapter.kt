/*
 * Paged comment-list adapter that picks one of three view holders for each row. getItemViewType
 * labels each row from its item and position. onCreateViewHolder turns that id back into a holder
 * and uses the thread-style layout when isDetails is set. onBindViewHolder then passes comment
 * data to whichever holder was created. Row taps go to the two listeners passed into the
 * constructor.
 */
package net.torvomex.app.ui.comments.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import net.torvomex.app.ui.comments.adapter.diff_util.CommentsDiffUtil
import net.torvomex.app.ui.comments.adapter.listener.AddCommentAdapterListener
import net.torvomex.app.ui.comments.adapter.listener.CommentsAdapterListener
import net.torvomex.app.ui.comments.adapter.type.CommentTypes
import net.torvomex.app.ui.comments.adapter.type.CommentViewTypes
import net.torvomex.app.ui.comments.adapter.view_holder.AddCommentViewHolder
import net.torvomex.app.ui.comments.adapter.view_holder.CommentInThreadViewHolder
import net.torvomex.app.ui.comments.adapter.view_holder.CommentViewHolder

class CommentAdapter(
    private val isDetails: Boolean,
    private val commentAdapterListener: CommentsAdapterListener,
    private val addCommentAdapterListener: AddCommentAdapterListener,
) : PagingDataAdapter<CommentTypes, RecyclerView.ViewHolder>(CommentsDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (CommentViewTypes.findById(viewType)) {
            CommentViewTypes.ADD_COMMENT ->
                AddCommentViewHolder.newInstance(parent, addCommentAdapterListener)
            CommentViewTypes.PARENT_COMMENT ->
                CommentViewHolder.newInstance(parent, commentAdapterListener)
            else -> {
                // Reached for COMMENT and for any id findById cannot match. In details mode
                // ordinary comments use the thread layout, while position 0 still gets the plain
                // holder through PARENT_COMMENT.
                if (isDetails) {
                    CommentInThreadViewHolder.newInstance(parent, commentAdapterListener)
                } else {
                    CommentViewHolder.newInstance(parent, commentAdapterListener)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads the item without signalling the pager to load more pages, so working out a
        // row's type never starts a fetch; a null placeholder falls through to the position
        // checks.
        val itemAtPosition = peek(position)

        // Add-comment rows are checked before position, so an AddComment at index 0 is never
        // treated as the parent comment.
        return if (itemAtPosition == CommentTypes.AddComment) {
            CommentViewTypes.ADD_COMMENT.id
        } else if (position == 0) {
            // The first comment in the list is shown as the parent comment
            CommentViewTypes.PARENT_COMMENT.id
        } else {
            CommentViewTypes.COMMENT.id
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unlike peek, getItem marks the position as accessed, so the pager may load neighbouring
        // pages.
        val item = getItem(position)

        // AddComment rows and null placeholders are not bound here; only the two comment holder
        // types receive data.
        if (item is CommentTypes.Comment) {
            val commentViewData = item.data
            if (holder is CommentViewHolder) {
                holder.bind(commentViewData)
            } else if (holder is CommentInThreadViewHolder) {
                holder.bind(commentViewData)
            }
        }
    }
}
