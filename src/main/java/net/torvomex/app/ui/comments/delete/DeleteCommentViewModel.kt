/*
 * Deletes the comment whose id is fixed at construction, then announces that id on a shared flow
 * so observers can react.
 */
package net.torvomex.app.ui.comments.delete

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.torvomex.app.domain.useCase.CommentsUseCase

class DeleteCommentViewModel(
    private val useCase: CommentsUseCase,
    private val commentId: String
) : BaseViewModel() {

    /**
     * The flow has no replay, so an id emitted while nothing is collecting is dropped.
     */
    private val _successfulDeletedEvent = MutableSharedFlow<String>()
    val successfulDeletedEvent: SharedFlow<String> = _successfulDeletedEvent.asSharedFlow()

    fun deleteComment(postId: String) {
        viewModelScope.execute {
            useCase.deleteComment(commentId, postId)
            // Runs only after the use case returns, so a thrown failure skips the event.
            _successfulDeletedEvent.emit(commentId)
        }
    }

}
