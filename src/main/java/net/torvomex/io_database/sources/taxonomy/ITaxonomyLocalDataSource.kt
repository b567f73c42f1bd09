/*
 * Declares reading taxonomy items, optionally filtered by type, fetching one item by id, and
 * storing one or many items.
 */
package net.torvomex.io_database.sources.taxonomy

import io.reactivex.Single
import net.torvomex.io_database.models.taxonomy.TaxonomyItem

interface ITaxonomyLocalDataSource {

    fun getTaxonomy(taxonomyType: String?): Single<List<TaxonomyItem>>

    fun addTaxonomy(items: List<TaxonomyItem>)

    fun addTaxonomyItem(item: TaxonomyItem):Int

    fun getTaxonomyItem(id:Int): Single<TaxonomyItem>

}
