/*
 * Loads the report reasons for one comment as soon as the view model is built and holds them in
 * reportReasonsState. selectReason changes which reason is marked, and reportComment sends the
 * marked reason's id. When that call returns, the comment id is emitted on commentReportedEvent.
 */
package net.torvomex.app.ui.comments.report

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.viewdata.data.models.comments.CommentReportReasonViewData

class ReportCommentViewModel(
    private val commentId: String,
    private val useCase: CommentsUseCase
) : BaseViewModel() {
    val reportReasonsState =
        StateEventFlow(listOf<CommentReportReasonViewData>())

    private val _commentReportedEvent = MutableSharedFlow<String>()
    val commentReportedEvent: SharedFlow<String> = _commentReportedEvent.asSharedFlow()

    init {
        fetchReasons()
    }

    /**
     * Posts a rebuilt list in which only reasons whose id equals the chosen one are selected. For
     * example, choosing id 3 from ids [1, 3, 5] leaves only 3 checked.
     */
    fun selectReason(selectedReason: CommentReportReasonViewData) {
        reportReasonsState.postState(
            reportReasonsState.value.map { it.copy(isSelected = it.id == selectedReason.id) }
        )
    }

    /**
     * Nothing happens when no reason is selected. If useCase.reportComment throws, the emit after
     * it is skipped.
     */
    fun reportComment() {
        reportReasonsState.value.firstOrNull { it.isSelected }?.let { selectedReason ->
            execute(viewModelScope) {
                useCase.reportComment(commentId, selectedReason.id.toString())

                _commentReportedEvent.emit(commentId)
            }
        }
    }

    private fun fetchReasons() {
        execute(viewModelScope) {
            reportReasonsState.postState(useCase.fetchReportCommentReasons(commentId))
        }
    }
}
