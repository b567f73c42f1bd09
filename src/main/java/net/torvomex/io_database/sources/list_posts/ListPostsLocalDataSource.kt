/*
 * Implements the post storage contract on the default Realm, opening a fresh instance on each call
 * and closing it before returning. Queries copy results out with copyFromRealm so the returned
 * objects stay usable after close. Results are wrapped in Single.just, so the database work runs
 * when the method is called, not when the Single is subscribed. Each write runs inside one
 * explicit transaction per call.
 */
package net.torvomex.io_database.sources.list_posts

import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort
import net.torvomex.io_database.models.post.Post

class ListPostsLocalDataSource : IListPostsLocalDataSource {
    companion object {
        /**
         * Result caps: getPosts returns at most 100 posts and getSliderPosts at most 5, newest by
         * created first.
         */
        const val MAX_LOCAL_POSTS_SIZE = 100L
        const val MAX_SLIDER_POSTS_SIZE = 5L
    }

    override fun isExist(postId: Int): Single<Boolean> {
        val result = isPostExistById(postId)
        return Single.just(result)
    }

    override fun getPosts(postType: String, taxonomyId: String?): Single<List<Post>?> {
        val realm = Realm.getDefaultInstance()
        val posts: List<Post>
        // Both filters apply only when postType and taxonomyId are both non-empty; otherwise
        // neither applies, so postType "news" with a null taxonomyId yields the newest 100 posts
        // of every type. taxonomyId must parse as an Int, because toInt throws otherwise.
        if (postType.isNotEmpty() && !taxonomyId.isNullOrEmpty()) {
            val realmQuery = realm.where(Post::class.java)
                .equalTo("postType", postType)
                .equalTo("taxonomies.id", taxonomyId.toInt())
                .sort("created", Sort.DESCENDING)
                .limit(MAX_LOCAL_POSTS_SIZE)
            posts = realm.copyFromRealm(realmQuery.findAll().toList())
        } else {
            val realmQuery = realm.where(Post::class.java)
                .sort("created", Sort.DESCENDING)
                .limit(MAX_LOCAL_POSTS_SIZE)
            posts = realm.copyFromRealm(realmQuery.findAll().toList())
        }
        realm.close()
        return Single.just(posts)
    }

    override fun getSliderPosts(postType: String, taxonomyId: String?): Single<List<Post>?> {
        val realm = Realm.getDefaultInstance()
        var posts: List<Post>? = null

        // Same filter rule as getPosts, plus slider must be true; the fallback branch keeps only
        // the slider condition.
        if (postType.isNotEmpty() && !taxonomyId.isNullOrEmpty()) {
            posts = realm.copyFromRealm(realm
                .where(Post::class.java)
                .equalTo("postType", postType)
                .equalTo("taxonomies.id", taxonomyId.toInt())
                .equalTo("slider", true)
                .sort("created", Sort.DESCENDING)
                .limit(MAX_SLIDER_POSTS_SIZE)
                .findAll().toList())
        } else {
            val result = realm.where(Post::class.java).equalTo("slider", true).sort("created", Sort.DESCENDING).limit(MAX_SLIDER_POSTS_SIZE).findAll()
            posts = realm.copyFromRealm(result.toList())
        }
        realm.close()
        return Single.just(posts)
    }

    override fun savePosts(items: Iterable<Post>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // All items are written in a single transaction, so they are committed together.
        realm.insertOrUpdate(items as List<Post>)
        realm.commitTransaction()
        realm.close()
    }

    override fun removePosts(query: String?, removedIds: List<Int>?) {
        // A null id list returns before any Realm is opened.
        removedIds ?: return
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val result = realm.where(Post::class.java)
        // Deletes every post whose id is in removedIds, inside the open transaction.
        result.`in`("id", removedIds.toTypedArray()).findAll().deleteAllFromRealm()
        realm.commitTransaction()
        realm.close()
    }

    /**
     * The Realm is closed before the check, but only whether findFirst found a match is used, so
     * no managed field is read after close.
     */
    private fun isPostExistById(postId: Int): Boolean {
        val realm = Realm.getDefaultInstance()
        val post: Post? = realm.where(Post::class.java)
            .equalTo("id", postId)
            .findFirst()
        realm.close()
        return post != null
    }
}
