/*
 * Fetches and marks posts through MainApi. getRemotePost builds a multipart form and a hash over
 * the same parameters, then decrypts the response and converts it to PostViewData through shared
 * transformers. setViewed and fetchBlockedByGooglePosts pass straight through to the API.
 */
package net.torvomex.io_network.sources.post

import com.google.gson.Gson
import io.reactivex.Single
import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.converters.convertResponseToDomain
import net.torvomex.io_network.models.post.PostBlockedByGoogle
import net.torvomex.io_network.models.post.PostViewedResponse
import net.torvomex.io_network.utils.decryptPostsData
import net.torvomex.io_network.utils.generateHash
import net.torvomex.viewdata.data.models.post.PostViewData
import okhttp3.MultipartBody

class PostRemoteDataSource(
    private val serverApi: MainApi,
    private val authServerApi: AuthorizedApi,
    private val gson: Gson
) : IPostRemoteDataSource {
    override fun getRemotePost(
        postId: Int,
        postType: String?
    ): Single<List<PostViewData>> {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each parameter goes both into the form body and, through compositeParams, into the hash,
        // so the two must stay in step. The id is always present; type is added only when it is
        // non-null.
        val compositeParams = mutableMapOf("id" to "$postId")
        if (postType != null) {
            compositeParams["type"] = postType
            // The !! reads back the value stored on the line above.
            body.addFormDataPart("type", compositeParams["type"]!!)
        }
        body.addFormDataPart("id", compositeParams["id"]!!)
        // The sorted copy orders keys alphabetically, so id comes before type whatever order they
        // were put in.
        val hash = generateHash(
            sortedMapOf<String, String>().apply {
                putAll(compositeParams)
            },
            gson
        )
        // The response is passed through decryptPostsData first and then converted to a list of
        // PostViewData.
        return serverApi.getPosts(body.build(), hash)
            .compose(decryptPostsData())
            .compose(convertResponseToDomain())
    }

    override fun setViewed(postId: Int, postType: String?): Single<PostViewedResponse> {
        // A null type is sent as an empty string.
        return serverApi.setViewed(postId, postType.orEmpty())
    }

    override suspend fun fetchBlockedByGooglePosts(): List<PostBlockedByGoogle> {
        return serverApi.fetchBlockedByGooglePosts()
    }
}
