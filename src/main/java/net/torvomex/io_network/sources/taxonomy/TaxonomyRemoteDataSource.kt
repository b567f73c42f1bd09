/*
 * Fetches taxonomy items from the server as an RxJava Single. getTaxonomy builds a multipart form
 * and a SHA-256 hash of the same parameters. It then picks either the public MainApi call or the
 * role-bearing AuthorizedApi call. Both responses pass through decryptTaxonomyData, which decrypts
 * the payload and parses it into items.
 */
package net.torvomex.io_network.sources.taxonomy

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.SingleTransformer
import net.torvomex.io_network.api.AuthorizedApi
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.models.taxonomy.TaxonomyItem
import net.torvomex.io_network.models.taxonomy.TaxonomyResponse
import net.torvomex.io_network.utils.decryptData
import net.torvomex.io_network.utils.generateHash
import okhttp3.MultipartBody

class TaxonomyRemoteDataSource(
    private val serverApi: MainApi,
    private val authServerApi: AuthorizedApi,
    private val gson: Gson
) : ITaxonomyRemoteDataSource {

    override fun getTaxonomy(
        taxonomyType: String?,
        authorizeToken: String?,
        authorizeRole: String?
    ): Single<List<TaxonomyItem>> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        //sorted map for getting data params
        val map = sortedMapOf<String, String>()
        // The same value goes into the hashed map and into the form part, so the hash describes
        // exactly the fields that are sent.
        if (taxonomyType != null) {
            map["tax"] = taxonomyType
            builder.addFormDataPart("tax", map["tax"]!!)
        }
        // For type "x" this hashes the JSON {"tax":"x"}; with no type it hashes "{}".
        val hash = generateHash(map, gson)
        // Both token and role must be non-null and non-empty; the interface defaults of ""
        // therefore select the public call.
        return if (authorizeToken != null && authorizeToken.isNotEmpty() &&
            authorizeRole != null && authorizeRole.isNotEmpty()
        ) {
            getAuthorizedTaxonomy(builder.build(), hash, authorizeToken, authorizeRole)
        } else {
            serverApi.getTaxonomies(
                builder.build(), hash
            ).compose(decryptTaxonomyData())
        }
    }

    private fun getAuthorizedTaxonomy(
        multipartBody: MultipartBody,
        hash: String,
        authorizeToken: String?,
        authorizeRole: String
    ): Single<List<TaxonomyItem>> {
        // The authorized call sends the role alongside the body and hash; both branches end in the
        // same decrypting transformer.
        return authServerApi.getTaxonomies(
            multipartBody,
            authorizeRole,
            hash
        ).compose(decryptTaxonomyData())
    }

    /**
     * Decrypts the response's data field, parses it as a JSON array of items, stores that list on
     * the response and emits it; a decryption failure throws inside map, so the Single ends with
     * an error.
     */
    private fun decryptTaxonomyData():
            SingleTransformer<TaxonomyResponse, List<TaxonomyItem>> {
        return SingleTransformer { info ->
            info.map {
                it.taxonomies = Gson().fromJson<List<TaxonomyItem>>(
                    decryptData(it.data),
                    object : TypeToken<List<TaxonomyItem>>() {}.type
                )
                it.taxonomies
            }
        }
    }
}
