/*
 * Declares the local store for posts, playlists and the ids of posts blocked by Google Play.
 * Lookups return RxJava Single values, while search and the blocked-id calls are coroutine suspend
 * functions.
 */
package net.torvomex.io_database.sources.post

import io.reactivex.Single
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.post.Post

interface IPostLocalDataSource {
    fun getLocalPost(postId: Int): Single<Post>
    fun getPlayListByName(name: String): Single<PlayList>
    fun getPlayLists(): Single<List<PlayList>>
    fun addToPlayList(playList: PlayList)
    fun getLocalPostByLink(postLink: String): Single<Post>
    fun getRecommendedPosts(id: Int, postType: String, limit: Int): Single<List<Post>>
    suspend fun getPostsBlockedByGoogle(): List<Int>
    suspend fun search(query: String): List<Post>
    fun savePost(post: Post)
    suspend fun savePostsBlockedByGooglePlay(list: List<Int>)

}
