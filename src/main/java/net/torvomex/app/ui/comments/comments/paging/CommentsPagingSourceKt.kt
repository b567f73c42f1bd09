/*
 * Derives the next page key: for page 2 of maxPage 3 it gives 3; at or past maxPage it gives null.
 */
@file:JvmName("CommentsPagingSourceKt")

package net.torvomex.app.ui.comments.comments.paging

import net.torvomex.viewdata.data.models.comments.CommentsPagingViewData

internal fun CommentsPagingViewData.getNextPage(): Int? {
    return if (this.page >= this.maxPage) null
    else this.page + 1
}
