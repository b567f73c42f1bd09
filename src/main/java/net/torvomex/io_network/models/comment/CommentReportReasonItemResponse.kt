/*
 * Gson model of one report reason: a numeric id with its message text.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class CommentReportReasonItemResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("message") val message: String
)
