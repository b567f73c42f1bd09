/*
 * Pairs a search presenter with its view: the presenter searches, stores queries, loads history
 * and opens posts by id, while the view holds the query, shows results and suggestions, and opens
 * the post screen.
 */
package net.torvomex.app.ui.search

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.viewdata.data.models.search.SearchItemViewData

interface SearchContract {
    interface Presenter: BasePresenter<View> {
        fun searchNews(query: String?)
        fun saveSearchQuery(query: String)
        fun getSearchHistory()
        fun openPost(postId: Int)
        fun isLocal(postId: Int): Boolean
    }

    interface View : BaseView {
        fun openPost(isLocal: Boolean, postId: Int)
        /**
         * isRedraw defaults to true, so a caller that leaves it out makes SearchFragment scroll to
         * the top and reload.
         */
        fun updateQuery(query: String, isRedraw: Boolean = true)
        fun setSearchHistory(history: List<String>)
        fun getData(): List<SearchItemViewData>
        /**
         * The Unit? result lets an implementation return a safe call on a nullable receiver, as
         * SearchFragment does.
         */
        fun loadData(pullToRefresh: Boolean): Unit?
        fun setData(data: List<SearchItemViewData>?)
    }
}
