/*
 * One report reason for a comment; isSelected starts false unless given.
 */
package net.torvomex.viewdata.data.models.comments

data class CommentReportReasonViewData(
    val id: Int,
    val reason: String,
    val isSelected: Boolean = false
)
