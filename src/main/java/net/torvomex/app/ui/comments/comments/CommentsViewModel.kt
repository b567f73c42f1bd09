/*
 * Exposes the paged comments of one post and the actions on them. Pages come from sources that
 * CommentsPagingSourceManager builds for postId, and each CommentViewData is wrapped as
 * CommentTypes.Comment with an AddComment entry ahead of them. Adding and removing go through the
 * same manager, while edit and like results go out as one-off events for the screen to apply.
 */
package net.torvomex.app.ui.comments.comments

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.app.ui.comments.adapter.type.CommentTypes
import net.torvomex.app.ui.comments.comments.paging.CommentsPagingSource
import net.torvomex.app.ui.comments.comments.paging.CommentsPagingSourceManager
import net.torvomex.io_network.models.comment.CommentLikeResponse
import net.torvomex.viewdata.data.models.comments.CommentViewData

import org.koin.core.component.inject

class CommentsViewModel(
    private val postId: String,
    private val useCase: CommentsUseCase,
) : BaseViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that comes back after a
     * configuration change gets them without a new load; the header is added before caching, so it
     * is cached too.
     */
    val pagingCommentsState: Flow<PagingData<CommentTypes>> = Pager(
        config = PagingConfig(
            pageSize = CommentsPagingSource.DEFAULT_PAGE_SIZE,
            initialLoadSize = CommentsPagingSource.INITIAL_LOAD_SIZE,
        ),
        pagingSourceFactory = ::createCommentsPagingSource
    ).flow
        .map { it.toCommentTypes().addHeaderAddComment() }
        .cachedIn(viewModelScope)

    /**
     * inject() resolves lazily, so the manager is fetched when the first paging source is created,
     * even though this property is declared after the Pager.
     */
    private val commentsPagingSourceManager: CommentsPagingSourceManager by inject()

    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    private val _commentLikedEvent = MutableSharedFlow<CommentLikeResponse>()
    val commentLikedEvent: SharedFlow<CommentLikeResponse> = _commentLikedEvent.asSharedFlow()

    private val _commentEditedEvent = MutableSharedFlow<CommentViewData>()
    val commentEditedEvent: SharedFlow<CommentViewData> = _commentEditedEvent.asSharedFlow()

    fun addComment(newComment: String) {
        viewModelScope.execute {
            val data = useCase.addComment(postId, newComment)
            // The saved comment reaches the list through the manager, not through an event.
            commentsPagingSourceManager.addComment(data)
        }
    }

    fun editComment(comment: CommentViewData, newText: String) {
        viewModelScope.execute {
            _commentEditedEvent.emit(useCase.editComment(comment.id, newText))
        }
    }

    fun likeComment(comment: CommentViewData) {
        viewModelScope.execute {
            _commentLikedEvent.emit(useCase.likeComment(comment.id))
        }
    }

    fun removeComment(commentId: String) {
        viewModelScope.execute { commentsPagingSourceManager.removeComment(commentId) }
    }

    private fun createCommentsPagingSource(): CommentsPagingSource =
        commentsPagingSourceManager.createPagingSource(postId)
}


fun PagingData<CommentViewData>.toCommentTypes(): PagingData<CommentTypes> =
    map { CommentTypes.Comment(it) }

/**
 * insertHeaderItem puts the item ahead of the first page only.
 */
fun PagingData<CommentTypes>.addHeaderComment(comment: CommentViewData): PagingData<CommentTypes> =
    insertHeaderItem(item = CommentTypes.Comment(comment))

fun PagingData<CommentTypes>.addHeaderAddComment(): PagingData<CommentTypes> =
    insertHeaderItem(item = CommentTypes.AddComment)
