/*
 * Builds and binds one subscription row. newInstance inflates the row layout and hands the
 * adapter's two callbacks to the holder. On every bind, the row view is filled with the item and
 * its click listeners are wired so that they report that same item.
 */
package net.torvomex.app.ui.subscriptions.adapter.view_holder

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate
import net.torvomex.app.R
import net.torvomex.app.databinding.ItemSubscriptionBinding
import net.torvomex.app.ui.views.SubscriptionView
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails

class SubscriptionViewHolder(
    view: View,
    private val onThreeDotsClicked: (SubscriptionDetails) -> Unit,
    private val onSubscribeClicked: (SubscriptionDetails) -> Unit
) : BaseViewHolder<SubscriptionDetails>(view) {

    companion object {
        fun newInstance(
            parent: ViewGroup,
            onThreeDotsClicked: (SubscriptionDetails) -> Unit,
            onSubscribeClicked: (SubscriptionDetails) -> Unit
        ): SubscriptionViewHolder =
            SubscriptionViewHolder(
                parent.inflate(R.layout.item_subscription),
                onThreeDotsClicked,
                onSubscribeClicked
            )
    }

    /**
     * The binding is created from the holder's itemView through the row layout's bind function.
     */
    private val binding: ItemSubscriptionBinding by viewBinding(ItemSubscriptionBinding::bind)

    override fun bind(item: SubscriptionDetails) {
        (binding.root as? SubscriptionView)?.apply {
            setSubscription(item)
            // Listeners are set again on each bind with the current item, so a recycled holder
            // reports the item it now shows rather than one it showed earlier. The call with a
            // trailing lambda registers a listener on the view, and that lambda then calls the
            // holder's own callback with the item.
            onSubscribeClicked {
                onSubscribeClicked(item)
            }
            onThreeDotsClicked {
                onThreeDotsClicked(item)
            }
        }
    }

}
