/*
 * Gson model of one thread page: its number, the highest page, a status and the comments, which
 * may be null.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class CommentThreadPagingResponse(
    @SerializedName("comment_thread_page") val page: Int,
    @SerializedName("comment_thread_page_max") val maxPage: Int,
    @SerializedName("status") val status: Int,
    @SerializedName("comment_tread") val data: List<CommentItemResponse>?
)
