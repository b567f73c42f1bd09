/*
 * Serves the menu from the local store and refills it from the remote source when the store is
 * empty or a refresh is forced. A refill clears the stored menu, then inserts each fetched item
 * with parent 0 and a running position. Each item is read back by its new id, so the emitted items
 * are the stored rows.
 */
package net.torvomex.repository.repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.converters.toViewData
import net.torvomex.io_database.sources.menu.IMenuLocalDataSource
import net.torvomex.io_network.converters.toViewData
import net.torvomex.io_network.sources.menu.IMenuRemoteDataSource
import net.torvomex.viewdata.data.models.menu.MenuViewData
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class MenuRepository(
    private val local: IMenuLocalDataSource,
    private val remote: IMenuRemoteDataSource,
) {

    /**
     * An empty local menu triggers getRemoteMenu even when isForceUpdate is false. A non-empty
     * menu is returned as is unless isForceUpdate is true.
     */
    fun getMenu(isForceUpdate: Boolean = false): Single<List<MenuViewData>> = local
        .getMenu()
        .map { menu -> menu.orEmpty().map { item -> item.toViewData() } }
        .flatMap { menu ->
            if (menu.isEmpty() || isForceUpdate) getRemoteMenu() else Single.just(menu)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getMenuItem(id: String): Single<MenuViewData> = local
        .getMenuItem(id)
        .map { item -> item.toViewData() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    private fun getRemoteMenu(): Single<List<MenuViewData>> {
        // The counter is created per refill, so positions restart each time: the first item gets
        // 1, the second 2, and so on.
        val counter = AtomicInteger(0)
        // Called once the remote request succeeds, before the new items are stored.
        return remote
            .getMenu()
            .doOnSuccess { local.cleanMenu() }
            .flatMapObservable { items -> Observable.fromIterable(items) }
            .map { item -> item.toViewData() }
            .flatMapSingle { item ->
                item.parent = 0
                item.position = counter.incrementAndGet()
                // A null id from addMenuItem makes the !! below throw, which ends the stream with
                // a NullPointerException.
                val menuId = local.addMenuItem(item.toEntity())
                Timber.i(item.contentType)
                Timber.i(item.postType)
                Timber.i(item.toString())
                return@flatMapSingle local.getMenuItem(menuId!!).map { menuItem -> menuItem.toViewData() }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
