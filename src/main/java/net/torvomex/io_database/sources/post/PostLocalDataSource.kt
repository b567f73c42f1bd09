/*
 * Implements the post store on Realm's default instance. Each method opens an instance, runs one
 * query or write, and closes it before returning. Reads copy results out with copyFromRealm, or
 * map them to plain ids, so returned objects stay usable after the instance is closed. Each Single
 * is built from a value that is already computed, so the query runs when the method is called, not
 * when something subscribes. Lookups that find nothing return an error Single with
 * NullPointerException instead of a null value.
 */
package net.torvomex.io_database.sources.post

import io.reactivex.Single
import io.realm.Case
import io.realm.Realm
import io.realm.Sort
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.torvomex.io_database.converters.toPostBlockedByGoogle
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.models.post.PostBlockedByGoogle

class PostLocalDataSource : IPostLocalDataSource {

    override fun addToPlayList(playList: PlayList) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // Upsert: if the playlist has the same primary key as a stored one, the stored playlist is
        // replaced; otherwise a new one is added.
        realm.copyToRealmOrUpdate(playList)
        realm.commitTransaction()
        realm.close()
    }

    override fun getPlayListByName(name: String): Single<PlayList> {
        val realm = Realm.getDefaultInstance()
        // When no playlist has this name, an error Single is returned.
        val playList = realm.where(PlayList::class.java).equalTo("name", name).findFirst()
        // The copy must be taken before realm.close(), because a managed object can't be read once
        // its instance is closed.
        val out = playList?.let { realm.copyFromRealm(it) }
        realm.close()
        return if (out != null) Single.just(out) else Single.error(NullPointerException())
    }

    override fun getPlayLists(): Single<List<PlayList>> {
        val realm = Realm.getDefaultInstance()
        val playLists = realm.where(PlayList::class.java).findAll()
        // An empty table gives an empty list, not an error.
        val out = realm.copyFromRealm(playLists.toList())
        realm.close()
        return Single.just(out)
    }

    override fun getRecommendedPosts(id: Int, postType: String, limit: Int): Single<List<Post>> {
        val realm = Realm.getDefaultInstance()
        // The post with the given id is left out, so a post is never recommended for itself.
        val posts = realm.where(Post::class.java).equalTo("postType", postType)
            .notEqualTo("id", id).findAll()
        var out = realm.copyFromRealm(posts.toList())
        // Pick a random selection of at most `limit` posts of the same type
        if (out.isNotEmpty()) {
            Collections.shuffle(out)
            // take returns everything when fewer than limit posts match. For example, 10 matches
            // with limit 3 give 3 random posts, and 2 matches give both.
            out = out.take(limit)
        }
        realm.close()
        return Single.just(out)
    }

    override fun getLocalPost(postId: Int): Single<Post> {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(Post::class.java).equalTo("id", postId)
            .findFirst()
        val out = query?.let { realm.copyFromRealm(it) }
        realm.close()
        // Same lookup as by link, but by id; a missing id becomes an error Single.
        return if (out != null) Single.just(out) else Single.error(NullPointerException())
    }

    override fun getLocalPostByLink(postLink: String): Single<Post> {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(Post::class.java).equalTo("shareLink", postLink)
            .findFirst()
        val out = query?.let { realm.copyFromRealm(it) }
        realm.close()
        return if (out != null) Single.just(out) else Single.error(NullPointerException())
    }

    override fun savePost(post: Post) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // insertOrUpdate writes without returning a managed copy, since the caller only needs the
        // post stored.
        realm.insertOrUpdate(post)
        realm.commitTransaction()
        realm.close()
    }

    override suspend fun search(query: String): List<Post> {
        val realm = Realm.getDefaultInstance()
        val results =
            realm.where(Post::class.java).contains("title", query, Case.INSENSITIVE)
                .or()
                .contains("tags.value", query, Case.INSENSITIVE).sort("created", Sort.DESCENDING).findAll()
        val out = realm.copyFromRealm(results.toList())
        realm.close()
        return out
    }

    override suspend fun savePostsBlockedByGooglePlay(list: List<Int>) {
        val realm = Realm.getDefaultInstance()
        // executeTransaction commits when the block ends and cancels the write if it throws.
        realm.executeTransaction {
            it.insertOrUpdate(list.toPostBlockedByGoogle())
        }
        realm.close()
    }

    override suspend fun getPostsBlockedByGoogle(): List<Int> {
        val realm = Realm.getDefaultInstance()
        // Only the ids are kept, so the result does not depend on the instance that is closed
        // next.
        val out = realm.where(PostBlockedByGoogle::class.java).findAll().toList().map { it.id }
        realm.close()
        return out
    }

    /**
     * Switches to Dispatchers.IO, so the instance is opened and closed on that thread. If no post
     * has this id, the transaction changes nothing.
     */
    suspend fun updateCommentsCount(postId: Int, commentsCount: Int) = withContext(Dispatchers.IO) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            realm.where(Post::class.java).equalTo("id", postId).findAll()
                .map {
                    it.commentsCount = commentsCount
                }
        }
        realm.close()
    }

    suspend fun increaseCommentsCount(postId: Int) = withContext(Dispatchers.IO) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            realm.where(Post::class.java).equalTo("id", postId).findAll()
                .map {
                    // A null count stays null; otherwise it goes up by one, for example 5 becomes
                    // 6.
                    it.commentsCount = it.commentsCount?.plus(1)
                }
        }
        realm.close()
    }

    suspend fun decreaseCommentsCount(postId: Int) = withContext(Dispatchers.IO) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            realm.where(Post::class.java).equalTo("id", postId).findAll()
                .map {
                    // A null count stays null. Otherwise it goes down by one with no lower limit,
                    // so 0 becomes -1.
                    it.commentsCount = it.commentsCount?.minus(1)
                }
        }
        realm.close()
    }
}
