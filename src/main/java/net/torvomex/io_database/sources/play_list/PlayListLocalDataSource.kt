/*
 * Reads and clears stored playlists from the default Realm as suspend functions, moving each onto
 * the IO dispatcher so the database work runs off the caller's thread.
 */
package net.torvomex.io_database.sources.play_list

import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.torvomex.io_database.models.playlist.PlayList

class PlayListLocalDataSource {

    suspend fun getPlayLists(): List<PlayList> = withContext(Dispatchers.IO) {
        // The Realm is opened, queried and closed in one block with no suspension point, so it
        // stays on one thread; results are copied so they outlive close.
        val realm = Realm.getDefaultInstance()
        val item = realm.where(PlayList::class.java).findAll()
        val result = realm.copyFromRealm(item.toList())
        realm.close()
        return@withContext result
    }

    suspend fun clearPlaylists(): Unit = withContext(Dispatchers.IO) {
        val realm = Realm.getDefaultInstance()
        realm?.executeTransaction {
            it.where(PlayList::class.java).findAll().deleteAllFromRealm()
        }
        realm.close()
    }

}
