/*
 * Supplies pages of comments for either a post or a comment thread, and can replay a one-shot
 * command against the already loaded list instead of fetching. When the command is AddItem or
 * RemoveItem, getRefreshKey first copies every loaded page into cachedComments. The refresh load
 * then edits that copy and returns it as one page that continues from where loading had stopped.
 * Refresh, or no command, fetches from the use case instead. The command is cleared after the
 * first load.
 */
package net.torvomex.app.ui.comments.comments.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.viewdata.data.models.comments.CommentViewData

class CommentsPagingSource(
    private val postId: String? = null,
    private val commentId: String? = null,
    private val useCase: CommentsUseCase,
    private var command: CommentsPagingSourceCommand? = null
) :
    PagingSource<Int, CommentViewData>() {

    /**
     * Snapshot filled only by getRefreshKey and emptied as soon as an add or remove is applied, so
     * each snapshot is used at most once.
     */
    private val cachedComments = mutableListOf<CommentViewData>()

    init {
        // At least one id is needed; when both are null, require(false) throws
        // IllegalArgumentException at construction.
        if (postId == null && commentId == null) {
            require(false)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CommentViewData>): Int? {
        return when (command) {
            // Keep the currently loaded items so the pending command can be applied to them locally
            is CommentsPagingSourceCommand.AddItem,
            is CommentsPagingSourceCommand.RemoveItem,
            -> {
                cachedComments.clear()
                cachedComments.addAll(state.pages.flatMap { page -> page.data })
                // This key becomes params.key of the refresh load and then that page's nextKey. It
                // is null when the last loaded page was final, so the edited list also ends
                // paging.
                state.pages.lastOrNull()?.nextKey
            }

            else -> FIRST_PAGE
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommentViewData> {
        return handleCommandOrFetchComments(params)
    }

    private suspend fun handleCommandOrFetchComments(
        params: LoadParams<Int>,
    ): LoadResult<Int, CommentViewData> {
        // The local val shadows the mutable property so the when branches can smart-cast it.
        val result = when (val command = command) {
            is CommentsPagingSourceCommand.RemoveItem -> handleCommandRemoveItem(command, params)
            is CommentsPagingSourceCommand.AddItem -> handleCommandAddItem(command, params)
            is CommentsPagingSourceCommand.Refresh -> fetchComments(FIRST_PAGE)
            // The initial load has a null key, so it starts at FIRST_PAGE.
            null -> fetchComments(params.key ?: FIRST_PAGE)
        }
        // A command is applied only once; subsequent loads fetch normally
        this.command = null
        return result
    }

    private fun handleCommandRemoveItem(
        command: CommentsPagingSourceCommand.RemoveItem,
        params: LoadParams<Int>,
    ): LoadResult.Page<Int, CommentViewData> {
        // The edit works on a copy before the cache is cleared; if no comment has the id, the list
        // comes back unchanged.
        val comments = cachedComments.toMutableList()
        comments.removeAll { it.id == command.commentId }
        cachedComments.clear()
        return LoadResult.Page(data = comments, prevKey = null, nextKey = params.key)
    }

    private fun handleCommandAddItem(
        command: CommentsPagingSourceCommand.AddItem,
        params: LoadParams<Int>,
    ): LoadResult.Page<Int, CommentViewData> {
        val comments = cachedComments.toMutableList()
        // position must lie in 0..size of the snapshot. With an empty snapshot, 0 works and 1
        // throws IndexOutOfBoundsException.
        comments.add(command.position, command.item)
        cachedComments.clear()
        return LoadResult.Page(data = comments, prevKey = null, nextKey = params.key)
    }

    private suspend fun fetchComments(page: Int?): LoadResult<Int, CommentViewData> {
        if (page == null) return LoadResult.Page(emptyList(), null, null)

        val data = if (postId != null) {
            // runCatching turns any thrown failure into null, which is reported below as
            // LoadResult.Error; postId takes precedence when both ids are set.
            kotlin.runCatching { useCase.fetchComments(postId, page) }.getOrNull()
        } else if (commentId != null) {
            kotlin.runCatching { useCase.fetchCommentThread(commentId, page) }.getOrNull()
        } else {
            error("required not null postId or commentId")
        }

        return if (data == null) {
            LoadResult.Error(Exception("Failed to fetch comments"))
        } else {
            // prevKey is always null, so pages only ever append forward.
            LoadResult.Page(
                data = data.data,
                prevKey = null,
                nextKey = data.getNextPage(),
            )
        }
    }

    companion object {
        const val FIRST_PAGE = 1
        const val INITIAL_LOAD_SIZE = 20
        const val DEFAULT_PAGE_SIZE = 10
    }
}
