/*
 * Fetches a page of search results. The updated time and page number go both into a multipart form
 * and into a hash of the same values. The request then goes to either the public or the authorized
 * API, and in both cases the data field is decoded into SearchData on the response.
 */
package net.torvomex.io_network.sources.search

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.SingleTransformer
import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.models.search.SearchData
import net.torvomex.io_network.models.search.SearchResponse
import net.torvomex.io_network.utils.decryptData
import net.torvomex.io_network.utils.generateHash
import okhttp3.MultipartBody

class SearchRemoteDataSource(
    private val serverApi: MainApi,
    private val authServerApi: AuthorizedApi,
    private val gson: Gson
) : ISearchRemoteDataSource {

    override fun getSearchData(
        date: Long,
        page: Int,
        authorizeToken: String?,
        authorizeRole: String?
    ): Single<SearchResponse> {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Both values are sent as decimal strings, so date 5 and page 2 become "5" and "2".
        val compositeParams = mutableMapOf(
            "updated" to "$date",
            "page" to "$page"
        )
        body.addFormDataPart("updated", compositeParams["updated"]!!)
        body.addFormDataPart("page", compositeParams["page"]!!)

        // The sorted map puts page before updated, which fixes the order of the hash input.
        val hash = generateHash(
            sortedMapOf<String, String>().apply {
                putAll(compositeParams)
            },
            gson
        )
        // The authorized call is used only when both token and role are non-empty. A token with a
        // null or empty role falls back to serverApi. In the else branch the compiler treats
        // authorizeRole as a non-null String.
        return if (authorizeToken.isNullOrEmpty() || authorizeRole.isNullOrEmpty())
            serverApi.getSearchData(body.build(), hash)
                .compose(descryptSearchData())
        else
            getAuthorizedSearchData(body.build(), hash, authorizeToken, authorizeRole)
    }

    private fun getAuthorizedSearchData(
        multipartBody: MultipartBody,
        hash: String,
        authorizeToken: String?,
        authorizeRole: String
    ): Single<SearchResponse> {
        // Role and hash are passed to AuthorizedApi along with the form body built by the caller.
        return authServerApi.getSearchData(multipartBody, authorizeRole, hash)
            .compose(descryptSearchData())
    }

    private fun descryptSearchData(): SingleTransformer<SearchResponse, SearchResponse> {
        return SingleTransformer { upstream: Single<SearchResponse> ->
            upstream.map { data ->
                val gs = GsonBuilder().create()
                data.searchData = gs.fromJson<SearchData>(
                    decryptData(data.data),
                    object : TypeToken<SearchData>() {

                    }.type
                )
                data
            }
        }
    }
}
