/*
 * Gson model of one page of post comments with page bounds and a total; data nests arrays two
 * deep, as lists of CommentResponse lists.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class CommentsPagingResponse(
    @SerializedName("page") val page: Int,
    @SerializedName("max_page") val maxPage: Int,
    @SerializedName("post_comments_total") val totalComments: Int,
    @SerializedName("status") val status: Int,
    @SerializedName("post_comments") val data: List<List<CommentResponse>>
)
