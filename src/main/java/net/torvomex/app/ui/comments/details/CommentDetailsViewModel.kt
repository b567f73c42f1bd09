/*
 * Shows the replies under one root comment as a paged list, with the root comment and an
 * add-comment row prepended as headers. Replies are paged from sources that the injected
 * paging-source manager creates, and that same manager applies local adds and removals. The add,
 * edit, remove and like actions run through the base class's execute and report results on
 * one-shot event flows. Adds and removals also change the shared rootComment's threadSize and then
 * emit that object.
 */
package net.torvomex.app.ui.comments.details

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.app.ui.comments.adapter.type.CommentTypes
import net.torvomex.app.ui.comments.comments.addHeaderAddComment
import net.torvomex.app.ui.comments.comments.addHeaderComment
import net.torvomex.app.ui.comments.comments.paging.CommentsPagingSource
import net.torvomex.app.ui.comments.comments.paging.CommentsPagingSourceManager
import net.torvomex.app.ui.comments.comments.toCommentTypes
import net.torvomex.io_network.models.comment.CommentLikeResponse
import net.torvomex.viewdata.data.models.comments.CommentViewData

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentDetailsViewModel(
    private val rootComment: CommentViewData,
    private val useCase: CommentsUseCase,
) : BaseViewModel(), KoinComponent {

    /**
     * Each new PagingData is converted to CommentTypes and gets both headers, root comment last.
     * cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
     * reloading.
     */
    val pagingCommentsState: Flow<PagingData<CommentTypes>> = Pager(
        config = PagingConfig(
            pageSize = CommentsPagingSource.DEFAULT_PAGE_SIZE,
            initialLoadSize = CommentsPagingSource.INITIAL_LOAD_SIZE,
        ),
        pagingSourceFactory = ::createCommentsPagingSource
    )
        .flow
        .map { pagingData ->
            val result = pagingData.toCommentTypes()
                .addHeaderAddComment()
            result.addHeaderComment(rootComment)
        }.cachedIn(viewModelScope)

    /**
     * Declared after the pager yet still usable by it, because inject() resolves lazily and the
     * pager only calls the factory once the flow is collected.
     */
    private val commentsPagingSourceManager: CommentsPagingSourceManager by inject()

    /**
     * These flows have no replay, so an event emitted while nothing collects is lost.
     */
    private val _commentLikedEvent = MutableSharedFlow<CommentLikeResponse>()
    val commentLikedEvent: SharedFlow<CommentLikeResponse> = _commentLikedEvent.asSharedFlow()

    private val _commentEditedEvent = MutableSharedFlow<CommentViewData>()
    val commentEditedEvent: SharedFlow<CommentViewData> = _commentEditedEvent.asSharedFlow()

    private val _rootCommentDeletedEvent = MutableSharedFlow<String>()
    val rootCommentDeletedEvent: SharedFlow<String> = _rootCommentDeletedEvent.asSharedFlow()

    private val _threadSizeChangedEvent = MutableSharedFlow<CommentViewData>()
    val threadSizeChangedEvent: SharedFlow<CommentViewData> = _threadSizeChangedEvent.asSharedFlow()

    fun addComment(newComment: String) {
        execute(viewModelScope, false) {
            val data = useCase.addComment(
                postId = rootComment.postId,
                comment = newComment,
                parentCommentId = rootComment.id
            )
            // The thread count changes only after the server call returns, so a failed add leaves
            // it untouched.
            commentsPagingSourceManager.addComment(item = data)
            // The same rootComment instance is mutated and emitted, so collectors read the new
            // count, e.g. 3 becomes 4.
            rootComment.threadSize++
            _threadSizeChangedEvent.emit(rootComment)
        }
    }

    fun editComment(comment: CommentViewData, newText: String) {
        execute(viewModelScope, false) {
            val data = useCase.editComment(
                commentId = comment.id,
                newComment = newText
            )
            _commentEditedEvent.emit(data)
        }
    }

    /**
     * The root comment's own id ends the thread; any other id is removed from the list, so the
     * count drops, e.g. 4 becomes 3.
     */
    fun removeComment(commentId: String) {
        execute(viewModelScope, false) {
            // Deleting the root comment closes the thread instead of updating the list
            if (commentId == rootComment.id) _rootCommentDeletedEvent.emit(commentId)
            else {
                commentsPagingSourceManager.removeComment(commentId = commentId)
                rootComment.threadSize--
                _threadSizeChangedEvent.emit(rootComment)
            }
        }
    }

    fun likeComment(comment: CommentViewData) {
        execute(viewModelScope, false) {
            // The server's like response is forwarded unchanged to collectors.
            _commentLikedEvent.emit(
                useCase.likeComment(commentId = comment.id)
            )
        }
    }

    /**
     * Called by the pager for each new source, always scoped to the root comment's id.
     */
    private fun createCommentsPagingSource(): CommentsPagingSource {
        return commentsPagingSourceManager.createPagingSource(
            commentId = rootComment.id
        )
    }
}
