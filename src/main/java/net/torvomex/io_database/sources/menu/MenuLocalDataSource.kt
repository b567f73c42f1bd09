/*
 * Stores and reads menu items in the default Realm, with each call opening and closing its own
 * instance. Writes go through executeTransaction. Reads copy objects out of Realm before closing,
 * so callers get detached objects wrapped in Single.just.
 */
package net.torvomex.io_database.sources.menu

import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort
import net.torvomex.io_database.models.menu.MenuItem
import java.util.UUID

class MenuLocalDataSource : IMenuLocalDataSource {
    override fun getMenu(): Single<List<MenuItem>?> {
        val realm = Realm.getDefaultInstance()
        // Only top-level items, those with parent 0, are returned, ordered by ascending position.
        val item = realm.where(MenuItem::class.java)
            .equalTo("parent", 0L)
            .sort("position", Sort.ASCENDING)
            .findAll()
        val result = realm.copyFromRealm(item)
        realm.close()
        return Single.just(result)
    }

    override fun addMenu(items: List<MenuItem>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.insertOrUpdate(items)
        }
        realm.close()
    }

    override fun addMenuItem(item: MenuItem): String? {
        // A fresh random UUID replaces any id the caller set, so each call stores a new record,
        // and the generated id is returned.
        val id = UUID.randomUUID().toString()
        val realm = Realm.getDefaultInstance()
        item.id = id
        realm.executeTransaction {
            it.insertOrUpdate(item)
        }
        realm.close()
        return id
    }

    override fun getMenuItem(id: String): Single<MenuItem> {
        val realm = Realm.getDefaultInstance()
        val item = realm.where(MenuItem::class.java).equalTo("id", id).findFirst()
        // The id must match a stored item, because a missing one makes findFirst return null and
        // the !! throws.
        val result = realm.copyFromRealm(item!!)
        realm.close()
        return Single.just(result)
    }

    override fun cleanMenu() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(MenuItem::class.java)
        }
        realm.close()
    }
}
