/*
 * Retrofit service for endpoints without a role or an Authorization parameter: taxonomies, posts
 * and search data keyed by hash, startup data, push device tokens, view tracking, feedback,
 * Google-blocked posts and donation plans. Most calls return an RxJava Single with one parsed
 * result or an error, and a few are suspend functions.
 */
package net.torvomex.io_network.api

import io.reactivex.Single

import net.torvomex.io_network.models.donation.DonationPlans
import net.torvomex.io_network.models.menu.InitDataResponse
import net.torvomex.io_network.models.post.PostBlockedByGoogle
import net.torvomex.io_network.models.post.PostViewedResponse
import net.torvomex.io_network.models.post.PostsResponse
import net.torvomex.io_network.models.search.SearchResponse
import net.torvomex.io_network.models.taxonomy.TaxonomyResponse

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * These paths mirror the role-based ones in AuthorizedApi, but without the role segment.
 */
interface MainApi {

    @POST("/wp-json/lvjsonapi/taxonomies/{hash}")
    fun getTaxonomies(@Body body: RequestBody, @Path("hash") taxonomyHash: String):
            Single<TaxonomyResponse>

    @POST("/wp-json/lvjsonapi/posts/{hash}")
    fun getPosts(@Body body: RequestBody, @Path("hash") postsHash: String): Single<PostsResponse>

    /**
     * The device type, token and info are sent as url-encoded form fields, and a null deviceInfo
     * is omitted.
     */
    @FormUrlEncoded
    @POST("/thepushserver/savetoken/")
    fun postDeviceToken(
        @Field("device_type") type: String,
        @Field("device_token") token: String,
        @Field("device_info") deviceInfo: String?,
    ): Single<JSONObject>

    /**
     * This uses the same URL and parameters as getPosts.
     */
    @POST("/wp-json/lvjsonapi/posts/{hash}")
    fun getUpdatedPosts(@Body body: RequestBody, @Path("hash") postsHash: String):
            Single<PostsResponse>

    @GET("wp-json/torvomex/v1/google_block_posts")
    suspend fun fetchBlockedByGooglePosts(): List<PostBlockedByGoogle>

    @POST("/wp-json/lvjsonapi/searchdata/{hash}")
    fun getSearchData(@Body body: RequestBody, @Path("hash") postsHash: String): Single<SearchResponse>

    @POST("/wp-json/lvjsonapi/initData")
    fun getInitData(): Single<InitDataResponse>

    /**
     * Retrofit converts the Int id to its string form for the form body.
     */
    @FormUrlEncoded
    @POST("/wp-json/lvjsonapi/view")
    fun setViewed(
        @Field("id") id: Int,
        @Field("type") postType: String
    ): Single<PostViewedResponse>

    /**
     * Unlike postDeviceToken, the type and token here travel as query parameters, not form fields.
     */
    @POST("/thepushserver/deletetoken/")
    fun deleteDeviceToken(
        @Query("device_type") type: String,
        @Query("device_token") token: String,
    ): Single<JSONObject>

    @POST("/wp-json/lvjsonapi/feedback")
    fun postFeedback(@Body form: RequestBody): Single<JSONObject>

    /**
     * The type value is sent as a query parameter to pick which plans to return.
     */
    @GET("/wp-json/lvjsonapi/google/donations/plans")
    suspend fun fetchDonationPlans(@Query("type") type: String): DonationPlans
}
