/*
 * Turns comment actions on posts and threads into CommentsRepository calls. Each call adds the
 * authorization token from AppData, and some also add the user id or a user agent. AppData is
 * looked up from Koin on every access, so each request uses the token held at that moment.
 * Fetching a post's comments or a comment thread starts at page 1 unless the caller passes another
 * page.
 */
package net.torvomex.app.domain.useCase

import net.torvomex.app.data.AppData
import net.torvomex.io_network.models.comment.CommentLikeResponse
import net.torvomex.repository.repositories.AuthorizationRepository
import net.torvomex.repository.repositories.CommentsRepository
import net.torvomex.viewdata.data.models.comments.CommentReportReasonViewData
import net.torvomex.viewdata.data.models.comments.CommentViewData
import net.torvomex.viewdata.data.models.comments.CommentsPagingViewData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CommentsUseCase(
    private val repository: CommentsRepository,
    private val authRepository: AuthorizationRepository,
) : KoinComponent {
    // Resolved from Koin on every access
    private val appData: AppData get() = get()

    /**
     * This is null when the authorization repository has no user id. The two fetch calls pass it
     * on as null, while add and edit replace it with an empty string.
     */
    private val userId: String? get() = authRepository.userId?.toString()

    suspend fun fetchComments(postId: String, page: Int = 1): CommentsPagingViewData =
        repository.fetchComments(appData.authorizationToken, postId, page, userId)

    suspend fun fetchCommentThread(commentId: String, page: Int = 1): CommentsPagingViewData =
        repository.fetchCommentThread(appData.authorizationToken, commentId, page, userId)

    suspend fun addComment(postId: String, comment: String, parentCommentId: String? = null): CommentViewData =
        repository.addComment(
            appData.authorizationToken,
            postId,
            comment,
            getUserAgent(),
            parentCommentId,
            userId ?: "",
        )

    suspend fun editComment(commentId: String, newComment: String): CommentViewData =
        repository.editComment(appData.authorizationToken, commentId, newComment, userId ?: "")

    /**
     * Like, delete, report and the report-reason fetch send only the token and ids, without the
     * user id.
     */
    suspend fun likeComment(commentId: String): CommentLikeResponse =
        repository.likeComment(appData.authorizationToken, commentId)

    suspend fun deleteComment(commentId: String, postId: String): CommentLikeResponse =
        repository.deleteComment(appData.authorizationToken, commentId, postId)

    suspend fun fetchReportCommentReasons(commentId: String): List<CommentReportReasonViewData> =
        repository.fetchReportCommentReasons(appData.authorizationToken, commentId)

    suspend fun reportComment(commentId: String, reasonId: String): CommentLikeResponse =
        repository.reportComment(appData.authorizationToken, commentId, reasonId)

    /**
     * Reads the JVM http.agent property. It falls back to "Android" both when the read throws and
     * when the property is unset and returns null.
     */
    private fun getUserAgent(): String {
        return runCatching { System.getProperty("http.agent") }.getOrElse { DEFAULT_USER_AGENT } ?: DEFAULT_USER_AGENT
    }

    companion object {
        private const val DEFAULT_USER_AGENT = "Android"
    }
}
