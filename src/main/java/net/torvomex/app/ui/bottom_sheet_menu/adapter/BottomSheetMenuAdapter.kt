/*
 * Builds a list adapter for bottom sheet menu rows: the item list goes to BaseRecyclerAdapter, and
 * every created holder gets the same click callback.
 */
package net.torvomex.app.ui.bottom_sheet_menu.adapter

import android.view.ViewGroup

import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter

import net.torvomex.app.ui.bottom_sheet_menu.adapter.view_holder.BottomSheetMenuViewHolder
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem

class BottomSheetMenuAdapter(
    list: List<BottomSheetMenuItem>,
    private val onClick: (BottomSheetMenuItem) -> Unit
) :
    BaseRecyclerAdapter<BottomSheetMenuItem, BottomSheetMenuViewHolder>(list) {

    /**
     * viewType is ignored, so one row layout is used for every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetMenuViewHolder =
        BottomSheetMenuViewHolder.newInstance(parent, onClick)
}
