/*
 * Stores and reads taxonomy items in the default Realm. Each call opens and closes its own
 * instance and returns detached copies.
 */
package net.torvomex.io_database.sources.taxonomy

import io.reactivex.Single
import io.realm.Realm
import net.torvomex.io_database.models.taxonomy.TaxonomyItem

class TaxonomyLocalDataSource : ITaxonomyLocalDataSource {
    override fun getTaxonomy(taxonomyType: String?): Single<List<TaxonomyItem>> {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(TaxonomyItem::class.java)
        // The query is changed in place, so a null type leaves it unfiltered and every stored item
        // is returned.
        taxonomyType?.let { query.equalTo("type", it) }
        val list = realm.copyFromRealm(query.findAll())
        realm.close()
        return Single.just(list)
    }
    override fun addTaxonomy(items: List<TaxonomyItem>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // Items whose primary key already exists are replaced, not duplicated.
            realm.insertOrUpdate(items)
        }
        realm.close()
    }

    override fun addTaxonomyItem(item: TaxonomyItem):Int {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            realm.insertOrUpdate(item)
        }
        realm.close()
        return item.id
    }

    override fun getTaxonomyItem(id: Int): Single<TaxonomyItem> {
        val realm = Realm.getDefaultInstance()
        // For an unknown id the !! throws from this call instead of giving an error Single.
        val item = realm.where(TaxonomyItem::class.java).equalTo("id", id).findFirst()
        val result = realm.copyFromRealm(item!!)
        realm.close()
        return Single.just(result)
    }

}
