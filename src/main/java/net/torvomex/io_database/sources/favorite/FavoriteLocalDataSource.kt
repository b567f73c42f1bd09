/*
 * Reads and resets the favorite flag on stored Post records. Each call opens its own default Realm
 * on the IO dispatcher and closes it before returning.
 */
package net.torvomex.io_database.sources.favorite

import io.realm.Realm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.torvomex.io_database.models.post.Post

class FavoriteLocalDataSource {

    suspend fun getFavoritePosts(): List<Post> {
        return withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            val posts = realm.where(Post::class.java)
                .equalTo("favorite", true)
                .findAll()
            // Detached copies stay usable after the Realm closes below.
            val list = realm.copyFromRealm(posts.toList())
            realm.close()
            list
        }
    }

    suspend fun clearFavoritePosts() {
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            // One transaction unflags every matching post; the posts themselves remain stored.
            realm?.executeTransaction {
                val posts = it.where(Post::class.java)
                    .equalTo("favorite", true)
                    .findAll()
                posts.forEach { post ->
                    post.favorite = false
                }
            }
            realm.close()
        }
    }

}
