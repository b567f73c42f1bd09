/*
 * Renders one donation option: the price with a bold currency suffix, a card border whose color
 * marks selection, and a tap handler that passes the bound item to the callback supplied by the
 * adapter. Holders are created through newInstance, which inflates the row layout, and bind then
 * runs for each item shown.
 */
package net.torvomex.app.ui.donate.adapter.view_holder

import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.compatColor
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import net.torvomex.app.R
import net.torvomex.app.databinding.ItemDonateBinding
import net.torvomex.app.ui.donate.model.DonationItem

class DonateViewHolder(
    view: View,
    private val onItemClicked: (donationItem: DonationItem) -> Unit,
) : BaseViewHolder<DonationItem>(view) {

    /**
     * Bound to itemView, the row view inflated in newInstance.
     */
    private val binding: ItemDonateBinding by viewBinding {
        ItemDonateBinding.bind(itemView)
    }

    override fun bind(item: DonationItem) {
        with(binding) {
            // Price in normal weight, currency suffix in bold
            mtvAmount.text = buildSpannedString {
                append(item.price)
                bold { append(" ${item.currency}") }
            }

            // Selected items get the error color as border and all others the grey one; both
            // branches set it, so a reused holder never keeps an old color.
            mcvContainer.strokeColor = if (item.isSelected) {
                compatColor(R.color.colorError)
            } else {
                compatColor(R.color.donate_grey_border)
            }

            // The listener is replaced on each bind, so a reused row reports the item it now
            // shows, not an earlier one.
            root.setDebounceOnClickListener {
                onItemClicked.invoke(item)
            }
        }
    }

    companion object {
        fun newInstance(
            parent: ViewGroup,
            onItemClicked: (DonationItem) -> Unit,
        ): DonateViewHolder {
            return DonateViewHolder(
                parent.inflate(R.layout.item_donate),
                onItemClicked
            )
        }
    }
}
