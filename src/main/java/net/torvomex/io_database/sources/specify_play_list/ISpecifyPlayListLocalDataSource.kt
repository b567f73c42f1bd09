/*
 * Declares looking up a playlist by its name and removing a playlist.
 */
package net.torvomex.io_database.sources.specify_play_list

import io.reactivex.Single
import net.torvomex.io_database.models.playlist.PlayList

interface ISpecifyPlayListLocalDataSource {
    fun getPlayListByName(name: String): Single<PlayList>
    fun removePlayList(playList: PlayList)
}
