/*
 * Holds a play-list local data source and a PlayListRepository; it declares no methods.
 */
package net.torvomex.repository.repositories

import net.torvomex.io_database.sources.specify_play_list.ISpecifyPlayListLocalDataSource

class SpecifyPlayListRepository(
    private val local: ISpecifyPlayListLocalDataSource,
    private val playListRepository: PlayListRepository
) {
}
