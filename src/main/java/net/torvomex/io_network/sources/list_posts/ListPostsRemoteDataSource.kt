/*
 * Fetches pages of posts with multipart form requests. Each method puts its parameters into both
 * the form parts and a sorted map, and generateHash turns the map into a hash that is sent with
 * the body. If the token and role are both non-empty, the request goes to AuthorizedApi with the
 * role; otherwise it goes to MainApi. Both responses pass through decryptPostsData. getPosts also
 * converts the result to PostViewData, while getUpdatedPosts returns the decrypted PostsResponse.
 */
package net.torvomex.io_network.sources.list_posts

import android.util.Log

import com.google.gson.Gson

import io.reactivex.Single

import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.converters.convertResponseToDomain
import net.torvomex.io_network.models.post.PostsResponse
import net.torvomex.io_network.utils.decryptPostsData
import net.torvomex.io_network.utils.generateHash
import net.torvomex.viewdata.data.models.post.PostViewData

import okhttp3.MultipartBody

class ListPostsRemoteDataSource(
    private val serverApi: MainApi,
    private val authServerApi: AuthorizedApi,
    private val gson: Gson
): IListPostsRemoteDataSource {

    override fun getPosts(
        page: Int,
        postType: String,
        taxonomy: String?,
        taxonomyId: String?,
        authorizeToken: String?,
        authorizeRole: String?
    ): Single<List<PostViewData>> {
        Log.i("ListPostsPresenter", "getPosts $postType $taxonomy $taxonomyId")

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        // Each field is added both to this map, which feeds generateHash, and to the form, so the
        // hash is computed over exactly the fields that are sent.
        val data = sortedMapOf(
            "order" to "DESC",
            "page" to page.toString()
        )
        // An empty postType sends no type field. taxonomy and taxonomyId are skipped only when
        // null, so an empty string is still sent.
        if (postType.isNotEmpty()) {
            data["type"] = postType
            builder.addFormDataPart("type", data["type"]!!)
        }

        taxonomy?.let {
            data["taxonomy"] = it
            builder.addFormDataPart("taxonomy", data["taxonomy"]!!)
        }

        taxonomyId?.let {
            data["tax_id"] = it
            builder.addFormDataPart("tax_id", data["tax_id"]!!)
        }


        // The form parts are added in a different order from the map's alphabetical keys; only the
        // map's order reaches generateHash.
        builder.addFormDataPart("order", data["order"]!!)
        builder.addFormDataPart("page", data["page"]!!)

        val postHash = generateHash(data, gson)
        // The token and role must both be non-empty. A token with a null or empty role falls back
        // to the public MainApi request.
        return if (!authorizeToken.isNullOrEmpty() && !authorizeRole.isNullOrEmpty()) {
            getAuthorizedPosts(builder.build(), postHash, authorizeToken, authorizeRole)
                .compose(convertResponseToDomain())
        } else {
            serverApi.getPosts(builder.build(), postHash)
                .compose(decryptPostsData())
                .compose(convertResponseToDomain())
        }
    }

    override fun getUpdatedPosts(
        page: Int,
        date: Long,
        categoryId: Int,
        authorizeToken: String?,
        authorizeRole: String?
    ): Single<PostsResponse> {

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        // The type and taxonomy are fixed, so only the page, date and category change. For
        // example, a categoryId of 5 is sent as tax_id "5".
        val data = sortedMapOf(
            "type" to "post",
            "order" to "DESC",
            "page" to page.toString(),
            "updated_from" to date.toString(),
            "tax_id" to categoryId.toString(),
            "taxonomy" to "category"
        )
        builder.addFormDataPart("type", data["type"]!!)
        builder.addFormDataPart("order", data["order"]!!)
        builder.addFormDataPart("page", data["page"]!!)
        builder.addFormDataPart("updated_from", data["updated_from"]!!)
        builder.addFormDataPart("tax_id", data["tax_id"]!!)
        builder.addFormDataPart("taxonomy", data["taxonomy"]!!)

        val hash = generateHash(data, gson)
        return if (!authorizeToken.isNullOrEmpty() && !authorizeRole.isNullOrEmpty()) {
            getAuthorizedUpdatePosts(builder.build(), hash, authorizeToken, authorizeRole)
        } else {
            serverApi.getUpdatedPosts(builder.build(), hash)
                .compose(decryptPostsData())
        }
    }

    /**
     * Sends the body, authorizeRole and hash to AuthorizedApi, then decrypts the response with the
     * same step the public path uses.
     */
    private fun getAuthorizedPosts(
        multipartBody: MultipartBody,
        hash: String,
        authorizeToken: String,
        authorizeRole: String
    ): Single<PostsResponse> {
        return authServerApi.getPosts(multipartBody, authorizeRole, hash)
            .compose(decryptPostsData())
    }


    private fun getAuthorizedUpdatePosts(
        multipartBody: MultipartBody,
        hash: String,
        authorizeToken: String,
        authorizeRole: String
    ): Single<PostsResponse> {
        return authServerApi.getUpdatedPosts(multipartBody, authorizeRole, hash)
            .compose(decryptPostsData())
    }
}
