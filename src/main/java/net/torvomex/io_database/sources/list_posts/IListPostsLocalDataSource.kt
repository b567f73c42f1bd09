/*
 * Declares the local storage contract for posts: bulk save, removal by id list, existence checks,
 * and Single-wrapped queries for recent and slider posts by type and taxonomy.
 */
package net.torvomex.io_database.sources.list_posts

import io.reactivex.Single
import net.torvomex.io_database.models.post.Post

interface IListPostsLocalDataSource {
    fun savePosts(items: Iterable<Post>)

    fun removePosts(query: String?, removedIds: List<Int>?)

    fun getPosts(
        postType: String,
        taxonomyId: String?,
    ): Single<List<Post>?>

    fun getSliderPosts(
        postType: String,
        taxonomyId: String?,
    ): Single<List<Post>?>

    fun isExist(postId: Int): Single<Boolean>
}
