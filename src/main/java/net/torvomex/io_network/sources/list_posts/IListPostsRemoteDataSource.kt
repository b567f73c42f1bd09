/*
 * Declares two ways to fetch posts: a page converted to PostViewData, or the raw PostsResponse of
 * posts updated since a date. The implementation treats a null token or role the same as an empty
 * one.
 */
package net.torvomex.io_network.sources.list_posts

import io.reactivex.Single

import net.torvomex.io_network.models.post.PostsResponse
import net.torvomex.viewdata.data.models.post.PostViewData

interface IListPostsRemoteDataSource {

    fun getPosts(
        page: Int,
        postType: String,
        taxonomy: String?,
        taxonomyId: String?,
        authorizeToken: String? = "",
        authorizeRole: String? = ""
    ): Single<List<PostViewData>>

    fun getUpdatedPosts(
        page: Int,
        date: Long,
        categoryId: Int,
        authorizeToken: String? = "",
        authorizeRole: String? = ""
    ): Single<PostsResponse>

}
