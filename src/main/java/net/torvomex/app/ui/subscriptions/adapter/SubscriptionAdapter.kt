/*
 * Shows SubscriptionDetails rows in a list. Each row holder is built through
 * SubscriptionViewHolder.newInstance and receives both click callbacks given to this adapter, so a
 * tap reports that row's item back to whoever created the adapter.
 */
package net.torvomex.app.ui.subscriptions.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.subscriptions.adapter.view_holder.SubscriptionViewHolder
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails

class SubscriptionAdapter(
    private val onThreeDotsClicked: (SubscriptionDetails) -> Unit,
    private val onSubscribeClicked: (SubscriptionDetails) -> Unit
) : BaseRecyclerAdapter<SubscriptionDetails, SubscriptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder =
        SubscriptionViewHolder.newInstance(
            parent,
            onThreeDotsClicked,
            onSubscribeClicked
        )

    /**
     * Copies the caller's list into a new mutable list before passing it to setItems.
     */
    fun setList(newList: List<SubscriptionDetails>) =
        setItems(newList.toMutableList())

}
