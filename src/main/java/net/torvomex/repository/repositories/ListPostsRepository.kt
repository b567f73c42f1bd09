/*
 * Reads and caches lists of posts. Local queries turn stored entities into PostViewData. Remote
 * fetches pass through savePosts, which hands each downloaded list to the local source as entities
 * before the list is emitted. The updated-posts path first asks the local source to drop the ids
 * the response lists as deleted, then converts the response to view data. Every public chain
 * subscribes on the io scheduler and delivers its result on the Android main thread.
 */
package net.torvomex.repository.repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.converters.toViewData
import net.torvomex.io_database.sources.list_posts.IListPostsLocalDataSource
import net.torvomex.io_network.converters.convertResponseToDomain
import net.torvomex.io_network.models.post.PostsResponse
import net.torvomex.io_network.sources.list_posts.IListPostsRemoteDataSource
import net.torvomex.viewdata.data.models.post.PostViewData

class ListPostsRepository(
    private val local: IListPostsLocalDataSource,
    private val remote: IListPostsRemoteDataSource,
    private val postRepository: PostRepository,
) {

    /**
     * A null result from the local source becomes an empty list rather than an error.
     */
    fun getLocalPosts(postType: String, taxonomyId: String?): Single<List<PostViewData>> =
        local
            .getPosts(postType, taxonomyId)
            .map { posts -> posts.orEmpty().map { post -> post.toViewData() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * All filters, the token and the role are forwarded unchanged to the remote source. The
     * flatten-and-toList step collects the page into a new list before savePosts stores it.
     */
    fun getRemotePosts(
        page: Int,
        postType: String,
        taxonomy: String?,
        taxonomyId: String?,
        authorizationToken: String?,
        role: String?
    ): Single<List<PostViewData>> =
        remote
            .getPosts(page, postType, taxonomy, taxonomyId, authorizationToken, role)
            .flatMapObservable { posts -> Observable.fromIterable(posts) }
            .toList()
            .compose(savePosts())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * This always requests page 1 of the posts changed since date, and categoryId defaults to 0.
     * Order matters here: deleted ids are removed while the raw PostsResponse is still available,
     * before convertResponseToDomain reduces it to a list of posts.
     */
    fun getUpdatedPosts(
        date: Long,
        categoryId: Int = 0,
        authorizationToken: String?,
        role: String?
    ): Single<List<PostViewData>> =
        remote
            .getUpdatedPosts(1, date, categoryId, authorizationToken, role)
            .compose(removeDeletedRemotePosts())
            .compose(convertResponseToDomain())
            .flatMapObservable { posts -> Observable.fromIterable(posts) }
            .toList()
            .compose(savePosts())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // Removes the posts the server reports as deleted from the local storage
    private fun removeDeletedRemotePosts(): SingleTransformer<PostsResponse, PostsResponse> {
        return SingleTransformer {
            it.map { postsResponse ->
                val deleted = postsResponse.deleted
                // A null or empty deleted list skips the local call, and the response is passed on
                // unchanged either way.
                if (deleted != null && deleted.isNotEmpty()) {
                    local
                        .removePosts(null, deleted)
                }
                return@map postsResponse
            }
        }
    }

    /**
     * Works like getLocalPosts but queries the slider selection, and null again maps to an empty
     * list.
     */
    fun getSliderPosts(
        postType: String,
        taxonomyId: String?
    ): Single<List<PostViewData>> =
        local
            .getSliderPosts(postType, taxonomyId)
            .map { posts -> posts.orEmpty().map { post -> post.toViewData() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The queried id is paired with the result, for example (42, true), so a subscriber handling
     * several checks can tell which post each flag belongs to.
     */
    fun isPostExist(postId: Int): Single<Pair<Int, Boolean>> = local
        .isExist(postId)
        .flatMap {
            return@flatMap Single.just(Pair(postId, it))
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Inside map, this calls local.savePosts with entity conversions and then emits the same
     * view-data list, so callers receive exactly the list that was passed to storage.
     */
    private fun savePosts() = SingleTransformer<List<PostViewData>, List<PostViewData>> {
        it.map { posts ->
            local
                .savePosts(posts.map { post -> post.toEntity() })
            posts
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
