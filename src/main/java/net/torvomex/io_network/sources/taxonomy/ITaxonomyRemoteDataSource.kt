/*
 * Declares the source of taxonomy item lists, delivered once through an RxJava Single, with an
 * optional type and optional credentials.
 */
package net.torvomex.io_network.sources.taxonomy

import io.reactivex.Single
import net.torvomex.io_network.models.taxonomy.TaxonomyItem

interface ITaxonomyRemoteDataSource {

    fun getTaxonomy(
        taxonomyType: String? = null,
        authorizeToken: String? = "",
        authorizeRole: String? = ""
    ): Single<List<TaxonomyItem>>
}
