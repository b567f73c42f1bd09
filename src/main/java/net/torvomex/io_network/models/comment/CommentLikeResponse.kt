/*
 * Gson model of a comment's liked flag and likes count, keyed by its id, without the comment body.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

data class CommentLikeResponse(
    @SerializedName("comment_ID") val commentId: String,
    @SerializedName("is_user_liked_comment") val isLiked: Boolean,
    @SerializedName("comment_likes_count") val likesCount: Int
)
