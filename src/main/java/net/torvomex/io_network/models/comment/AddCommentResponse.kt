/*
 * Gson model pairing a status with one CommentItemResponse, read from the key comment_data or
 * comment.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class AddCommentResponse(
    @SerializedName("status") val status: Int,
    @SerializedName(value = "comment_data", alternate = ["comment"]) val data: CommentItemResponse
)
