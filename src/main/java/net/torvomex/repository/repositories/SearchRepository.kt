/*
 * Serves search from a local cache that is refilled from the remote source. getSearchData fetches
 * a page of changes and names each inserted item's category. It then writes inserted and updated
 * items to the local source, removes deleted ones and maps the response for display. search reads
 * the cache first and asks PostRepository only when nothing matches, optionally dropping ids that
 * PostRepository reports as blocked. Every Rx method except getSearchItemsCount subscribes on the
 * io scheduler and delivers on the Android main thread.
 */
package net.torvomex.repository.repositories

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.converters.toViewData
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.sources.search.ISearchLocalDataSource
import net.torvomex.io_network.converters.toViewData
import net.torvomex.io_network.models.search.SearchResponse
import net.torvomex.io_network.sources.search.ISearchRemoteDataSource
import net.torvomex.viewdata.data.models.search.SavedQueryViewData
import net.torvomex.viewdata.data.models.search.SearchContainerViewData
import net.torvomex.viewdata.data.models.search.SearchItemViewData

class SearchRepository(
    private val local: ISearchLocalDataSource,
    private val remote: ISearchRemoteDataSource,
    private val postRepository: PostRepository
) {

    /**
     * The query is wrapped in a SavedQuery and written inside fromAction, so nothing is stored
     * until the Completable is subscribed.
     */
    fun saveQuery(query: String): Completable {
        return Completable
            .fromAction { local.saveQuery(SavedQuery(query)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getHistory(): Single<List<SavedQueryViewData>> {
        return local.getHistory()
            .map { it.map { it.toViewData() }}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Pairs the id with the existence flag so a caller checking several posts can tell which
     * answer belongs to which post.
     */
    fun isLocal(postId: Int): Single<Pair<Int, Boolean>> {
        return local.isPostExistById(postId)
            .flatMap { Single.just(Pair(postId, it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

    fun getSearchData(
        date: Long,
        page: Int,
        authorizationToken: String?,
        role: String?
    ): Single<SearchContainerViewData> {

        // setCategoryName must run before saveSearchItems so inserted items already carry their
        // category name when they are turned into entities and stored.
        return remote.getSearchData(date, page, authorizationToken, role)
            .compose(setCategoryName())
            .compose(saveSearchItems())
            .map { it.toViewData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs on the caller's coroutine context; when requested, the filter applies to results from
     * either source and keeps their order, e.g. ids 4, 7, 9 with 7 blocked return 4 and 9.
     */
    suspend fun search(query: String, isNeedToFilterPostsBlockedByGoogle: Boolean): List<SearchItemViewData> {
        var searchItemViewDataList = local.search(query).map { it.toViewData() }
        // Nothing found locally: fall back to the post repository
        if (searchItemViewDataList.isEmpty()) {
            searchItemViewDataList = postRepository.search(query)
        }
        if (isNeedToFilterPostsBlockedByGoogle) {
            val idsBlockedByGooglePosts = postRepository.getPostsBlockedByGoogle()
            val filteredSearchItem = mutableListOf<SearchItemViewData>()
            searchItemViewDataList.forEach {
                if (!idsBlockedByGooglePosts.contains(it.id)) {
                    filteredSearchItem.add(it)
                }
            }
            return filteredSearchItem
        }
        return searchItemViewDataList
    }

    fun getSearchItemsCount(): Single<Long> {
        return local.getCount()
    }

    private fun saveSearchItems(): SingleTransformer<SearchResponse, SearchResponse> {
        return SingleTransformer { task ->
            task.map {
                // Inserted and updated items both go through local.add; a null or empty list skips
                // its call, and the response passes on unchanged.
                it.searchData?.inserted?.takeIf { it.isNotEmpty() }?.let {
                    local.add(it.map { it.toViewData().toEntity() })
                }
                it.searchData?.updated?.takeIf { it.isNotEmpty() }?.let {
                    local.add(it.map { it.toViewData().toEntity() })
                }
                it.searchData?.deleted?.takeIf { it.isNotEmpty() }?.let {
                    local.remove(it)
                }
                it
            }
        }
    }

    private fun setCategoryName(): SingleTransformer<SearchResponse, SearchResponse> {
        return SingleTransformer { task ->
            task.map {
                it.searchData?.inserted?.let {
                    val searchItemList = it

                    searchItemList.forEach {
                        // Uses the first taxonomy whose type is exactly "category"; null entries
                        // fail the match, and items without one keep their current categoryName.
                        // Only inserted items are touched here.
                        it.taxonomies?.find{it?.taxonomy.equals("category")}?.let { taxonomy ->
                            it.categoryName = taxonomy.name
                        }
                    }
                }
                it
            }
        }
    }

}
