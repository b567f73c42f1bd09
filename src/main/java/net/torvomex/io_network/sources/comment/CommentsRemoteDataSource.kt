/*
 * Reads and changes post comments through the authorized API: it fetches paged comments and the
 * threads under a comment, and it adds, edits, likes, deletes and reports comments. Each method is
 * a single suspend call whose response is returned unchanged.
 */
package net.torvomex.io_network.sources.comment

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.models.comment.AddCommentResponse
import net.torvomex.io_network.models.comment.CommentLikeResponse
import net.torvomex.io_network.models.comment.CommentReportReasonsResponse
import net.torvomex.io_network.models.comment.CommentThreadPagingResponse
import net.torvomex.io_network.models.comment.CommentsPagingResponse

class CommentsRemoteDataSource(
    private val mainApi: MainApi,
    private val authApi: AuthorizedApi
) {

    /**
     * Only the two fetch methods turn a null token into an empty string. Every other method hands
     * a null token to the API as it is.
     */
    suspend fun fetchComments(token: String?, postId: String?, page: String?): CommentsPagingResponse =
        authApi.fetchComments(token ?: "", postId, page)

    suspend fun fetchCommentThread(token: String?, commentId: String?, page: String?): CommentThreadPagingResponse =
        authApi.fetchCommentThread(token ?: "", commentId, page)

    /**
     * userAgent and parentCommentId are forwarded exactly as given, including null.
     */
    suspend fun addComment(token: String?, postId: String?, comment: String?, userAgent: String?, parentCommentId: String?): AddCommentResponse =
        authApi.addNewComment(token, postId, comment, userAgent, parentCommentId)


    suspend fun editComment(token: String?, commentId: String?, newComment: String?): AddCommentResponse =
        authApi.editComment(token, commentId, newComment)

    suspend fun likeComment(token: String?, commentId: String?): CommentLikeResponse = authApi.likeComment(token, commentId)

    /**
     * Deleting gets back the same CommentLikeResponse type as liking and reporting.
     */
    suspend fun deleteComment(token: String?, commentId: String?): CommentLikeResponse = authApi.deleteComment(token, commentId)

    /**
     * Report reasons are requested for one specific comment rather than as a fixed global list.
     */
    suspend fun fetchReportCommentReasons(token: String?, commentId: String?): CommentReportReasonsResponse =
        authApi.fetchReportCommentReasons(token, commentId)

    suspend fun reportComment(token: String?, commentId: String?, reasonId: String?): CommentLikeResponse =
        authApi.reportComment(token, commentId, reasonId)

}
