package net.torvomex.app.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled down to its last VISIBLE_THRESHOLD items. The
 * page counter moves on only through increasePage, once a page has been loaded; until then, or
 * until setLoading(false), no further page is asked for.
 */
abstract class PaginationScrollListener : RecyclerView.OnScrollListener() {

    companion object {
        private const val FIRST_PAGE = 1
        private const val VISIBLE_THRESHOLD = 3
    }

    private var layoutManager: LinearLayoutManager? = null
    private var currentPage = FIRST_PAGE
    private var isLoading = false

    abstract fun onLoadMore(currentPage: Int)

    fun addLayoutManager(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    fun increasePage() {
        currentPage++
        isLoading = false
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun reset() {
        currentPage = FIRST_PAGE
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = layoutManager ?: return
        if (dy <= 0 || isLoading) return
        if (manager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= manager.itemCount) {
            isLoading = true
            onLoadMore(currentPage)
        }
    }
}
