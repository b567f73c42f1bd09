/*
 * Contract for loading the menu as one asynchronous list of MenuItem values.
 */
package net.torvomex.io_network.sources.menu

import io.reactivex.Single
import net.torvomex.io_network.models.menu.MenuItem

interface IMenuRemoteDataSource {
    fun getMenu(): Single<List<MenuItem>>
}
