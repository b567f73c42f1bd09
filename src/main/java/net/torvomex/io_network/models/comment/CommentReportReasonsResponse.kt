/*
 * Gson model wrapping a status code and the list of report reasons found under report_options.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class CommentReportReasonsResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("report_options") val reasons: List<CommentReportReasonItemResponse>
)
