/*
 * Reads and deletes playlist data in the default Realm, and each method opens and closes its own
 * instance.
 */
package net.torvomex.io_database.sources.specify_play_list

import io.reactivex.Single
import io.realm.Realm
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.playlist.PlayListItem

class SpecifyPlayListLocalDataSource : ISpecifyPlayListLocalDataSource {

    override fun removePlayList(playList: PlayList) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // Matches PlayListItem rows by the id of the playlist's first entry, inside one
        // transaction.
        realm.where(PlayListItem::class.java)
            .equalTo("id", playList.playListItems[0]?.id)
            .findAll()
            .deleteAllFromRealm()
        realm.commitTransaction()
        realm.close()
    }

    override fun getPlayListByName(name: String): Single<PlayList> {
        val realm = Realm.getDefaultInstance()
        // When no playlist has this name, an error Single is returned.
        val specifyPlayList = realm.where(PlayList::class.java)
            .equalTo("name", name).findFirst()
        // The playlist is copied out before close so that it stays readable after the instance is
        // closed.
        val playList = specifyPlayList?.let { realm.copyFromRealm(it) }
        realm.close()
        return if (playList != null) Single.just(playList) else Single.error(NullPointerException())
    }

}
