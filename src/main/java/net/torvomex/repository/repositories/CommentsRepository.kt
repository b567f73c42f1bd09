/*
 * Wraps the comments remote data source so that every call sends its token with a "Bearer " prefix
 * and, where a response is mapped, turns it into view data for the given userId. Fetching a post's
 * comments, adding one and deleting one also update that post's cached comment count in the local
 * post source. That happens only when postId parses as an integer, and only after the remote call
 * returns, so a thrown remote error leaves the cache unchanged. Thread, edit, like, report-reason
 * and report calls touch no local state.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_database.sources.post.PostLocalDataSource
import net.torvomex.io_network.converters.toViewData
import net.torvomex.io_network.sources.comment.CommentsRemoteDataSource
import net.torvomex.viewdata.data.models.comments.CommentReportReasonViewData
import net.torvomex.viewdata.data.models.comments.CommentViewData
import net.torvomex.viewdata.data.models.comments.CommentsPagingViewData
import net.torvomex.io_network.models.comment.CommentLikeResponse

class CommentsRepository(
    private val rds: CommentsRemoteDataSource,
    private val postLds: PostLocalDataSource,
) {
    suspend fun fetchComments(
        token: String?,
        postId: String?,
        page: Int,
        userId: String?,
    ): CommentsPagingViewData {
        // A null token still becomes "Bearer null", because string templates print null as "null".
        // The page goes out as its decimal string, so page 2 is sent as "2".
        val response = rds.fetchComments(
            token = "Bearer $token",
            postId = postId,
            page = page.toString()
        )
        // This overwrites the cached count with the server total instead of adjusting it. For
        // example, postId "42" with totalComments 17 sets post 42 to 17, while a null or
        // non-numeric postId such as "abc" skips the write.
        postId?.toIntOrNull()?.let { id ->
            postLds.updateCommentsCount(id, response.totalComments)
        }
        return response.toViewData(userId)
    }

    suspend fun fetchCommentThread(
        token: String?,
        commentId: String?,
        page: Int,
        userId: String?,
    ): CommentsPagingViewData {
        val response = rds.fetchCommentThread(
            token = "Bearer $token",
            commentId = commentId,
            page = page.toString()
        )
        return response.toViewData(userId)
    }

    suspend fun addComment(
        token: String?,
        postId: String?,
        comment: String?,
        userAgent: String?,
        parentCommentId: String?,
        userId: String?,
    ): CommentViewData {
        val response = rds.addComment(
            token = "Bearer $token",
            postId = postId,
            comment = comment,
            userAgent = userAgent,
            parentCommentId = parentCommentId
        )
        // The response is mapped before the count is incremented, so a mapping failure leaves the
        // cached count untouched.
        val commentData = response.data.toViewData(userId)
        postId?.toIntOrNull()?.let { id ->
            postLds.increaseCommentsCount(id)
        }
        return commentData
    }

    suspend fun editComment(
        token: String?,
        commentId: String?,
        newComment: String?,
        userId: String?,
    ): CommentViewData {
        val response = rds.editComment(
            token = "Bearer $token",
            commentId = commentId,
            newComment = newComment
        )
        return response.data.toViewData(userId)
    }

    suspend fun likeComment(
        token: String?,
        commentId: String?,
    ): CommentLikeResponse = rds.likeComment("Bearer $token", commentId)

    suspend fun deleteComment(
        token: String?,
        commentId: String?,
        postId: String?,
    ): CommentLikeResponse {
        val response = rds.deleteComment(
            token = "Bearer $token",
            commentId = commentId
        )
        // The cached count drops by one rather than being refetched, and the response is returned
        // as received whatever it contains.
        postId?.toIntOrNull()?.let { id ->
            postLds.decreaseCommentsCount(id)
        }
        return response
    }

    suspend fun fetchReportCommentReasons(
        token: String?,
        commentId: String?,
    ): List<CommentReportReasonViewData> =
        rds.fetchReportCommentReasons(
            token = "Bearer $token",
            commentId = commentId
        ).toViewData()

    suspend fun reportComment(
        token: String?,
        commentId: String?,
        reasonId: String?,
    ): CommentLikeResponse = rds.reportComment(
        token = "Bearer $token",
        commentId = commentId,
        reasonId = reasonId,
    )
}
