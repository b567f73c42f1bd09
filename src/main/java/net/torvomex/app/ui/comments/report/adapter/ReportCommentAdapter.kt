/*
 * Adapter for the report-reason list, which builds each row holder with the shared click callback.
 */
package net.torvomex.app.ui.comments.report.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.comments.report.adapter.view_holder.ReportCommentViewHolder
import net.torvomex.viewdata.data.models.comments.CommentReportReasonViewData

class ReportCommentAdapter(
    private val onClicked: (CommentReportReasonViewData) -> Unit
) :
    BaseRecyclerAdapter<CommentReportReasonViewData, ReportCommentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReportCommentViewHolder =
        ReportCommentViewHolder.newInstance(parent, onClicked)

    /**
     * Passes setItems a new mutable list built from newList, rather than the caller's list itself.
     */
    fun setList(newList: List<CommentReportReasonViewData>) {
        setItems(newList.toMutableList())
    }
}
