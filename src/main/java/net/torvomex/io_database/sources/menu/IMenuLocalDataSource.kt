/*
 * Defines local storage for menu items: read the top-level menu, fetch one item by id, add items,
 * clear all.
 */
package net.torvomex.io_database.sources.menu

import io.reactivex.Single
import net.torvomex.io_database.models.menu.MenuItem

interface IMenuLocalDataSource {
    fun getMenu(): Single<List<MenuItem>?>

    fun addMenu(items: List<MenuItem>)

    fun getMenuItem(id: String): Single<MenuItem>

    fun addMenuItem(item: MenuItem): String?

    fun cleanMenu()
}
