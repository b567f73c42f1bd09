/*
 * Retrofit service for account-level endpoints: the user profile, content fetched per user role,
 * sign-in and registration, password and nickname changes, bookmarks, playlists, comments, and
 * Google and Huawei billing. Retrofit builds the implementation at runtime, and each method maps
 * to one request whose parameters become path segments, query strings, form fields, headers or a
 * raw body. The older calls return an RxJava Single that emits one parsed response or an error.
 * The suspend calls return the parsed body or throw. Paths with a leading slash resolve from the
 * host root, and the others resolve relative to the base URL's path.
 */
package net.torvomex.io_network.api

import io.reactivex.Single

import net.torvomex.io_network.models.authorization.ChangePasswordResponse
import net.torvomex.io_network.models.authorization.TokenResponse
import net.torvomex.io_network.models.authorization.UserResponse
import net.torvomex.io_network.models.authorization.UserWithRolesResponse
import net.torvomex.io_network.models.base.BaseResponse
import net.torvomex.io_network.models.base.BaseResponseList
import net.torvomex.io_network.models.change_nickname.ChangeNicknameResponse
import net.torvomex.io_network.models.comment.AddCommentResponse
import net.torvomex.io_network.models.comment.CommentLikeResponse
import net.torvomex.io_network.models.comment.CommentReportReasonsResponse
import net.torvomex.io_network.models.comment.CommentThreadPagingResponse
import net.torvomex.io_network.models.comment.CommentsPagingResponse
import net.torvomex.io_network.models.playlist.PlaylistResponse
import net.torvomex.io_network.models.post.PostsResponse
import net.torvomex.io_network.models.search.SearchResponse
import net.torvomex.io_network.models.subscriptions.ApplyGoogleBillingNoAdsResponse
import net.torvomex.io_network.models.taxonomy.TaxonomyResponse
import net.torvomex.io_network.sources.bookmarks.model.BookmarksResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The caller picks the Single or the suspend flavour by method, and the two are not
 * interchangeable at call sites.
 */
interface AuthorizedApi {

    /**
     * This is the same endpoint as getUser, exposed as an Rx Single for callers that are not
     * coroutine based.
     */
    @GET("/auth-server/user")
    fun getUserData(): Single<UserResponse>

    @GET("/auth-server/user")
    suspend fun getUser(): UserResponse

    /**
     * Retrofit URL-encodes userId before inserting it as a single path segment.
     */
    @GET("/wp-json/torvomex/v1/member/{user_id}")
    suspend fun fetchUserDataWithRoles(
        @Path("user_id") userId: String,
    ): UserWithRolesResponse

    /**
     * The role and the hash fill two path segments, and the body is sent unchanged with the
     * RequestBody's own content type.
     */
    @POST("/wp-json/lvjsonapi/authorized/taxonomies/{role}/{hash}")
    fun getTaxonomies(@Body body: RequestBody, @Path("role") userRole: String, @Path("hash") taxonomyHash: String):
            Single<TaxonomyResponse>

    /**
     * getPosts and getUpdatedPosts target the same URL with identical parameters, so any
     * server-side difference comes only from the body the caller builds.
     */
    @POST("/wp-json/lvjsonapi/authorized/posts/{role}/{hash}")
    fun getPosts(@Body body: RequestBody, @Path("role") userRole: String, @Path("hash") postsHash: String):
            Single<PostsResponse>

    @POST("/wp-json/lvjsonapi/authorized/posts/{role}/{hash}")
    fun getUpdatedPosts(@Body body: RequestBody, @Path("role") userRole: String, @Path("hash") postsHash: String):
            Single<PostsResponse>

    @POST("/wp-json/lvjsonapi/authorized/searchdata/{role}/{hash}")
    fun getSearchData(@Body body: RequestBody, @Path("role") userRole: String, @Path("hash") postsHash: String):
            Single<SearchResponse>

    /**
     * The token grant and the registration both parse into TokenResponse, so either call can feed
     * the same token handling.
     */
    @POST("/auth-server/oauth/token")
    fun postAuthorizationToken(@Body body: RequestBody): Single<TokenResponse>

    @POST("/wp-json/lvjsonapi/register")
    fun postRegistration(@Body body: RequestBody): Single<TokenResponse>

    @FormUrlEncoded
    @PATCH("/wp-json/lvjsonapi/user/")
    suspend fun changeNickname(
        @Query("user_email") email: String,
        @Field("user_password") password: String,
        @Query("user_new_login") newNickname: String
    ): ChangeNicknameResponse

    /**
     * If the caller omits confirmedPassword, Kotlin fills it with newPassword before Retrofit sees
     * the call, so the same value is sent twice.
     */
    @FormUrlEncoded
    @POST("wp-json/lvjsonapi/change-password")
    suspend fun changePassword(
        @Field("current-password") oldPassword: String,
        @Field("new-password") newPassword: String,
        @Field("new-password-confirm") confirmedPassword: String = newPassword
    ): BaseResponse<Any?>

    /**
     * This request has no body, and the email is sent only as a query parameter.
     */
    @POST("wp-json/lvjsonapi/send-reset-password-link")
    suspend fun sendResetPasswordEmail(
        @Query("user_email") email: String,
    ): ChangePasswordResponse

    /**
     * The login and the key go in the query string and the passwords go in the form body.
     * passwordConfirm defaults to password, just as in changePassword.
     */
    @FormUrlEncoded
    @POST("wp-json/lvjsonapi/reset-password")
    suspend fun setNewPassword(
        @Query(value = "login") login: String,
        @Query(value = "key") key: String,
        @Field(value = "password") password: String,
        @Field(value = "password-confirm") passwordConfirm: String = password,
    ): ChangePasswordResponse


    @DELETE("wp-json/lvjsonapi/user/delete")
    suspend fun deleteAccount(): BaseResponse<Any>

    @GET("wp-json/lvjsonapi/user/bookmarks")
    suspend fun fetchBookmarks(): BaseResponse<BookmarksResponse>

    /**
     * The method query selects the action on a shared endpoint. For example,
     * addPostToBookmarks("42") sends PATCH wp-json/lvjsonapi/user/bookmarks?post_id=42&method=add.
     */
    @PATCH("wp-json/lvjsonapi/user/bookmarks")
    suspend fun addPostToBookmarks(
        @Query("post_id") postId: String,
        @Query("method") add: String = "add"
    ): BaseResponse<Any?>

    /**
     * This uses the same URL as addPostToBookmarks, and only the default method value "remove"
     * differs.
     */
    @PATCH("wp-json/lvjsonapi/user/bookmarks")
    suspend fun removePostFromBookmarks(
        @Query("post_id") postId: String,
        @Query("method") remove: String = "remove"
    ): BaseResponse<Any?>

    /**
     * A null query or header value is left out of the request, so comment_parent disappears when
     * parentCommentId is null. A null postId makes Retrofit throw IllegalArgumentException,
     * because path values cannot be null.
     */
    @POST("wp-json/lvjsonapi/post/comment/{post_id}")
    suspend fun addNewComment(
        @Header("Authorization") authKey: String?,
        @Path("post_id") postId: String?,
        @Query("comment_content") comment: String?,
        @Query("comment_agent") userAgent: String?,
        @Query("comment_parent") parentCommentId: String?
    ): AddCommentResponse

    /**
     * The page number is passed as a String, and when it is null the comments_page parameter is
     * dropped.
     */
    @GET("wp-json/lvjsonapi/post/comments")
    suspend fun fetchComments(
        @Header("Authorization") authKey: String,
        @Query("post_id") postId: String?,
        @Query("comments_page") page: String?
    ): CommentsPagingResponse

    @GET("wp-json/lvjsonapi/post/comment/{comment_id}/child")
    suspend fun fetchCommentThread(
        @Header("Authorization") authKey: String,
        @Path("comment_id") commentId: String?,
        @Query("comments_page") page: String?
    ): CommentThreadPagingResponse

    @GET("wp-json/lvjsonapi/reports/comments/{comment_id}/options")
    suspend fun fetchReportCommentReasons(
        @Header("Authorization") authKey: String?,
        @Path("comment_id") commentId: String?
    ): CommentReportReasonsResponse

    /**
     * Adding and removing playlist posts share one PATCH endpoint, and the method query tells the
     * two actions apart.
     */
    @PATCH("wp-json/lvjsonapi/user/playlist")
    suspend fun addPostsToPlaylist(
        @Query("user_playlist_id") playlistId: String,
        @Query("post_id") addedPostId: String,
        @Query("method") method: String ="add"
    ): BaseResponse<Any>

    @PATCH("wp-json/lvjsonapi/user/playlist")
    suspend fun removePostFromPlaylist(
        @Query("user_playlist_id") playlistId: String,
        @Query("post_id") addedPostId: String,
        @Query("method") method: String = "remove"
    ): BaseResponse<Any>

    /**
     * This returns BaseResponseList rather than BaseResponse, because the payload is a list of
     * playlists.
     */
    @GET("wp-json/lvjsonapi/user/playlist")
    suspend fun fetchPlaylists(): BaseResponseList<PlaylistResponse>

    @POST("wp-json/lvjsonapi/user/playlist")
    suspend fun createPlaylist(
        @Query("new_playlist") playlistName: String,
    ): BaseResponse<Any>

    @DELETE("wp-json/lvjsonapi/user/playlist")
    suspend fun deletePlaylist(@Query("user_playlist_id") id: String): BaseResponse<Any>

    /**
     * This is the same path template as addNewComment, but here with PATCH the segment holds a
     * comment id instead of a post id.
     */
    @PATCH("wp-json/lvjsonapi/post/comment/{comment_id}")
    suspend fun editComment(
        @Header("Authorization") authKey: String?,
        @Path("comment_id") commentId: String?,
        @Query("comment_content") newComment: String?
    ): AddCommentResponse

    /**
     * Deleting, liking and reporting a comment all parse into CommentLikeResponse.
     */
    @DELETE("wp-json/lvjsonapi/post/comment/{comment_id}")
    suspend fun deleteComment(
        @Header("Authorization") authKey: String?,
        @Path("comment_id") commentId: String?
    ): CommentLikeResponse

    @PATCH("wp-json/lvjsonapi/post/comment/{comment_id}/likes")
    suspend fun likeComment(
        @Header("Authorization") authKey: String?,
        @Path("comment_id") commentId: String?
    ): CommentLikeResponse

    @POST("wp-json/lvjsonapi/reports/comments/{comment_id}")
    suspend fun reportComment(
        @Header("Authorization") authKey: String?,
        @Path("comment_id") commentId: String?,
        @Query("report_option") reasonId: String?
    ): CommentLikeResponse

    // Google billing
    @POST("/wp-json/lvjsonapi/google/subscriptions")
    suspend fun applyGoogleBillingNoAdsSubscription(
        @Header("Authorization") authKey: String,
        @Query("subscriptionId") subscriptionId: String?,
        @Query("token") token: String?
    ) : ApplyGoogleBillingNoAdsResponse

    /**
     * Cancelling sends only the Authorization header, with no identifiers, and the response parses
     * into the same type as the apply call.
     */
    @POST("wp-json/lvjsonapi/subscriptions/cancel")
    suspend fun cancelNoAdsSubscription(
        @Header("Authorization") authKey: String?,
    ): ApplyGoogleBillingNoAdsResponse

    @POST("/wp-json/lvjsonapi/google/donations/monthly")
    suspend fun applyMonthlyFinancialSupport(
        @Header("Authorization") authKey: String,
        @Query("subscriptionId") subscriptionId: String,
        @Query("token") purchaseToken: String,
    ): ApplyGoogleBillingNoAdsResponse

    /**
     * A one-time donation sends productId, whereas monthly support sends subscriptionId.
     */
    @POST("/wp-json/lvjsonapi/google/donations/once")
    suspend fun sendOneTimeFinancialSupport(
        @Header("Authorization") authKey: String,
        @Query("productId") productId: String,
        @Query("token") purchaseToken: String,
    ): ApplyGoogleBillingNoAdsResponse

    @POST("wp-json/lvjsonapi/donations/cancel")
    suspend fun cancelMonthlyFinancialSupport(
        @Header("Authorization") authKey: String?,
    ): ApplyGoogleBillingNoAdsResponse

    /**
     * No return type is declared, so the call yields Unit and ignores the body. Success or a
     * thrown error is the only result, and no Authorization header parameter is passed here.
     */
    @POST("/wp-json/lvjsonapi/huawei/subscriptions")
    suspend fun subscribe(
        @Query("subscriptionId") subscriptionId: String?,
        @Query("token") token: String?
    )
}
