/*
 * Adds one extra row after the last post to the universal post adapter, and that row uses the
 * loading layout. get returns a fresh placeholder post for it, and the placeholder gets id -1 only
 * between showLoading and hideLoading.
 */
package net.torvomex.app.ui.list_posts.utils

import net.torvomex.app.R
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.viewdata.data.models.post.PostViewData

class MultiAdapter(variableId: Int) : UniversalRecyclerViewAdapter<PostViewData, BindingAction<PostViewData>>(variableId){

    private var isLoading = false

    override fun getLayoutIdForPosition(position: Int) = when {
        position >= items.size -> R.layout.i_loading
        get(position).hot -> R.layout.i_new
        else -> R.layout.i_new
    }

    /**
     * The extra row is always counted, so even an empty list reports one item.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun get(position: Int): PostViewData =
        when {
            position >= items.size -> {
                PostViewData().apply {
                    created = 0L
                    if (isLoading) {
                        id = -1
                    }
                }
            }
            else -> items[position]
        }

    fun showLoading() { isLoading = true }

    fun hideLoading() { isLoading = false }
}
