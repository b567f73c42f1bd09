/*
 * Gson model of one comment, nested in the add, thread and listing responses; ids and the GMT date
 * stay raw strings.
 */
package net.torvomex.io_network.models.comment

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave fields null, zero or false despite the non-null types.
 */
data class CommentItemResponse(
    @SerializedName("comment_ID") val id: String,
    @SerializedName("comment_post_ID") val postId: String,
    @SerializedName("comment_author") val authorName: String,
    @SerializedName("comment_date_gmt") val commentDate: String,
    @SerializedName("comment_content") val text: String,
    @SerializedName("user_id") val authorId: String,
    @SerializedName("comment_likes_count") val likesCount: Int,
    @SerializedName("is_user_liked_comment") val isLiked: Boolean
)
