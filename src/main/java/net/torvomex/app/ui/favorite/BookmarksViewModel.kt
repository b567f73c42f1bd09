/*
 * Exposes the bookmarks state held by the use case and asks the use case to refresh it.
 */
package net.torvomex.app.ui.favorite

import androidx.lifecycle.viewModelScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.viewdata.data.models.post.PostViewData

class BookmarksViewModel(private val useCase: BookmarksUseCase) : BaseViewModel() {

    val bookmarksState: StateFlow<List<PostViewData>> get() = useCase.getLastBookmarksState()

    fun fetchBookmarks() {
        // A loader is shown only when no bookmarks are held yet; refreshes over a non-empty list
        // run silently.
        execute(viewModelScope, withLoading = bookmarksState.value.isEmpty()) {
            useCase.fetchBookmarks()
        }
    }
}
