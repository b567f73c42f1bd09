/*
 * Gson model of one listed comment; parent may be null, and threadSize stays null when
 * comment_thread_count is absent.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class CommentResponse(
    @SerializedName("comment_parent") val parent: CommentItemResponse?,
    @SerializedName("comment_thread_count") val threadSize: Int? = null
)
