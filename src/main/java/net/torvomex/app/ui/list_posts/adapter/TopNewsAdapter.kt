/*
 * Recycler adapter for the top-news strip. setNews passes a mutable copy of the list to setItems,
 * and every created holder shares the onClicked callback that reports the tapped post.
 */
package net.torvomex.app.ui.list_posts.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.list_posts.adapter.view_holder.TopNewsViewHolder
import net.torvomex.viewdata.data.models.post.PostViewData

class TopNewsAdapter(
    private val onClicked: (postData: PostViewData) -> Unit
    ): BaseRecyclerAdapter<PostViewData, TopNewsViewHolder>() {

    fun setNews(list: List<PostViewData>) {
        setItems(list.toMutableList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopNewsViewHolder {
        return TopNewsViewHolder.newInstance(parent, onClicked)
    }
}
