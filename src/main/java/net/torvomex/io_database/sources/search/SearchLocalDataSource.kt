/*
 * Implements the search store on the default Realm, opening a fresh instance in every method and
 * closing it before returning. Reads return detached copies or plain values. Each Single wraps
 * data that was already fetched, so the query runs when the method is called rather than on
 * subscribe.
 */
package net.torvomex.io_database.sources.search

import io.reactivex.Single
import io.realm.Case
import io.realm.Realm
import io.realm.Sort
import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.models.search.SearchItem
import timber.log.Timber

class SearchLocalDataSource : ISearchLocalDataSource {

    override fun isEmpty(): Boolean {
        val realm = Realm.getDefaultInstance()
        // The result is computed before close because managed results can't be read once the
        // instance is closed.
        val empty = realm.where(SearchItem::class.java).findFirst() == null
        realm.close()
        return empty
    }

    override fun saveQuery(item: SavedQuery) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // This is an upsert by primary key: saving the same query again replaces the stored row
        // instead of adding a second one.
        realm.copyToRealmOrUpdate(item)
        realm.commitTransaction()
        realm.close()
    }

    override fun getHistory(): Single<List<SavedQuery>> {
        val realm = Realm.getDefaultInstance()
        val history = realm.where(SavedQuery::class.java).findAll()
        val items = realm.copyFromRealm(history.toList())
        for (item in items) Timber.i("%s", item)
        realm.close()
        return Single.just(items)
    }

    override fun isPostExistById(postId: Int): Single<Boolean> {
        val realm = Realm.getDefaultInstance()
        val post = realm.where(Post::class.java).equalTo("id", postId).findFirst()
        realm.close()
        return Single.just(post != null)
    }

    override suspend fun search(query: String): List<SearchItem> {
        val realm = Realm.getDefaultInstance()
        // Matches the text, ignoring case, in the title or in the name or taxonomy field of any
        // linked taxonomy, and puts the most-viewed items first.
        val items = realm.where(SearchItem::class.java)
            .contains("title", query, Case.INSENSITIVE)
            .or()
            .contains("taxonomies.name", query, Case.INSENSITIVE)
            .or()
            .contains("taxonomies.taxonomy", query, Case.INSENSITIVE)
            .sort("viewedTimes", Sort.DESCENDING)
            .findAll()
        val results = realm.copyFromRealm(items.toList())
        realm.close()
        return results
    }

    override fun getCount(): Single<Long> {
        val realm = Realm.getDefaultInstance()
        val count = realm.where(SearchItem::class.java).count()
        realm.close()
        return Single.just(count)
    }

    override fun add(items: List<SearchItem>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(items)
        realm.commitTransaction()
        realm.close()
    }

    override fun remove(removedIds: List<Int>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // Ids with no stored item are ignored, and every match is deleted in this one transaction.
        realm.where(SearchItem::class.java)
            .`in`("id", removedIds.toTypedArray())
            .findAll()
            .deleteAllFromRealm()
        realm.commitTransaction()
        realm.close()
    }
}
