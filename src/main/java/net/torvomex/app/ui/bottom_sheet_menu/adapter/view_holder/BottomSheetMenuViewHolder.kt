/*
 * Shows one BottomSheetMenuItem as a row with title text, title color and icon, and reports taps
 * on the row through the callback given at construction. newInstance inflates the row layout under
 * the parent, and the view binding is then read from that view when bind runs.
 */
package net.torvomex.app.ui.bottom_sheet_menu.adapter.view_holder

import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.drawable
import com.torvomex.core_ein_des_ein.extensions.getContext
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.stringRes

import net.torvomex.app.R
import net.torvomex.app.databinding.ItemBottomSheetMenuBinding
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem

class BottomSheetMenuViewHolder(view: View, private val onClick: (BottomSheetMenuItem) -> Unit) :
    BaseViewHolder<BottomSheetMenuItem>(view) {
    private val binding: ItemBottomSheetMenuBinding by viewBinding(ItemBottomSheetMenuBinding::bind)

    override fun bind(item: BottomSheetMenuItem) {
        with(binding) {
            mtvTitle.text = stringRes(item.title)
            // titleColor is a color resource id, resolved through the context before it is set.
            mtvTitle.setTextColor(getContext().getColor(item.titleColor))
            ivIcon.setImageDrawable(drawable(item.icon))
            // Set inside bind so the lambda captures the item of this bind, not of an earlier one.
            root.setDebounceOnClickListener { onClick(item) }
        }
    }

    companion object {
        fun newInstance(
            parent: ViewGroup,
            onClick: (BottomSheetMenuItem) -> Unit
        ): BottomSheetMenuViewHolder =
            BottomSheetMenuViewHolder(
                parent.inflate(R.layout.item_bottom_sheet_menu),
                onClick
            )
    }
}
