/*
 * Contract for fetching a post as view data, marking a post viewed and listing posts blocked by
 * Google. The first two return RxJava Singles; the last is a suspend call.
 */
package net.torvomex.io_network.sources.post

import io.reactivex.Single
import net.torvomex.io_network.models.post.PostBlockedByGoogle
import net.torvomex.io_network.models.post.PostViewedResponse
import net.torvomex.viewdata.data.models.post.PostViewData

interface IPostRemoteDataSource {
    fun getRemotePost(
        postId: Int,
        postType: String?
    ): Single<List<PostViewData>>

    fun setViewed(postId: Int, postType: String?): Single<PostViewedResponse>

    suspend fun fetchBlockedByGooglePosts(): List<PostBlockedByGoogle>
}
