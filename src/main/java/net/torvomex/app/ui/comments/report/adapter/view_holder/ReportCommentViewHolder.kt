/*
 * Row holder that shows one report reason as a checkbox whose checked state mirrors isSelected. A
 * tap on the row passes the bound item back through onClicked. newInstance inflates the
 * item_report_comment layout for new rows.
 */
package net.torvomex.app.ui.comments.report.adapter.view_holder

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import net.torvomex.app.R
import net.torvomex.app.databinding.ItemReportCommentBinding
import net.torvomex.viewdata.data.models.comments.CommentReportReasonViewData

class ReportCommentViewHolder(view: View,
                              private val onClicked: (CommentReportReasonViewData) -> Unit) :
    BaseViewHolder<CommentReportReasonViewData>(view) {
    private val binding by viewBinding(ItemReportCommentBinding::bind)

    /**
     * The click listener is set again on every bind. A reused holder therefore reports the item it
     * shows now, not one it showed before.
     */
    override fun bind(item: CommentReportReasonViewData) {
        binding.mcbReason.isChecked = item.isSelected
        binding.mcbReason.text = item.reason

        binding.root.setDebounceOnClickListener {
            onClicked.invoke(item)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup,
                        onClicked: (CommentReportReasonViewData) -> Unit) =
            ReportCommentViewHolder(parent.inflate(R.layout.item_report_comment), onClicked)
    }
}
