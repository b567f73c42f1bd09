/*
 * Shows DonationItem rows through the shared base adapter, giving each new row holder the
 * constructor's click callback.
 */
package net.torvomex.app.ui.donate.adapter

import android.view.ViewGroup
import com.torvomex.core_ein_des_ein.adapter.BaseRecyclerAdapter
import net.torvomex.app.ui.donate.adapter.view_holder.DonateViewHolder
import net.torvomex.app.ui.donate.model.DonationItem

class DonateAdapter(
    private val onItemClicked: (DonationItem) -> Unit,
) : BaseRecyclerAdapter<DonationItem, DonateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonateViewHolder {
        return DonateViewHolder.newInstance(parent, onItemClicked)
    }

    /**
     * Passes a new mutable copy, so the adapter does not hold the caller's list object.
     */
    fun setList(list: List<DonationItem>) {
        setItems(list.toMutableList())
    }
}
