/*
 * Loads taxonomies local-first: a stored list is returned as is, and only an empty one triggers a
 * remote fetch. Each fetched item is written to the local source and read back, so later calls are
 * served from the cache. getTaxonomyByTypeAndId builds on getTaxonomies to pick a single item.
 */
package net.torvomex.repository.repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.converters.toViewData
import net.torvomex.io_database.sources.taxonomy.ITaxonomyLocalDataSource
import net.torvomex.io_network.converters.toViewData
import net.torvomex.io_network.sources.taxonomy.ITaxonomyRemoteDataSource
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData

class TaxonomyRepository(
    private val local: ITaxonomyLocalDataSource,
    private val remote: ITaxonomyRemoteDataSource
) {

    fun getTaxonomies(
        taxonomyType: String? = null,
        authorizationToken: String?,
        role: String?
    ): Single<List<TaxonomyItemViewData>> {
        return local.getTaxonomy(taxonomyType)
            .flatMap {
                // Any non-empty local result, even one missing some items, is returned without
                // contacting the network.
                if (it.isEmpty()) {
                    getRemoteTaxonomy(taxonomyType, authorizationToken, role)
                } else {
                    Single.just(it)
                        .map { taxonomyItemEntities -> taxonomyItemEntities.map { it.toViewData() } }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getRemoteTaxonomy(
        taxonomyType: String? = null,
        authorizationToken: String?,
        role: String?
    ): Single<List<TaxonomyItemViewData>> {
        return remote.getTaxonomy(taxonomyType, authorizationToken, role)
            .flatMapObservable { item ->
                Observable.fromIterable(
                    item
                )
            }
            .flatMapSingle { taxonomyItem ->
                // Store the item locally, then read it back by the returned id
                val id = local.addTaxonomyItem(taxonomyItem.toViewData().toEntity())
                // Returning what the local source reads back gives the caller the stored form of
                // each item; flatMapSingle does not promise to keep the remote order.
                local.getTaxonomyItem(id)
            }
            .map { it.toViewData() }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun getTaxonomyByTypeAndId(
        taxId: Int,
        taxonomyType: String? = null,
        authorizationToken: String?,
        role: String?
    ): Single<TaxonomyItemViewData> {
        // first throws NoSuchElementException inside map when no item has taxId, so the Single
        // ends with that error.
        return getTaxonomies(taxonomyType, authorizationToken, role)
            .map { items ->
                items.first { it.id == taxId }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
