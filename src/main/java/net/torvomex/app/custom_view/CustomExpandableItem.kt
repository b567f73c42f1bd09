package net.torvomex.app.custom_view

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import net.torvomex.app.R

/**
 * A drawer row with sub-items and an arrow, drawn with c_menu_expandable_item. It is given the
 * drawer's adapter so that its row is redrawn when its sub-items are replaced while it is shown.
 */
open class CustomExpandableItem(
    private val adapter: FastAdapter<IDrawerItem<*>>
) : ExpandableDrawerItem() {
    override val type: Int
        get() = R.id.custom_expandable_item

    override val layoutRes: Int
        get() = R.layout.c_menu_expandable_item

    override var subItems: MutableList<ISubItem<*>>
        get() = super.subItems
        set(value) {
            super.subItems = value
            // -1 while the item is not in the drawer yet; then there is nothing to redraw.
            adapter.getPosition(this).takeIf { it >= 0 }?.let(adapter::notifyAdapterItemChanged)
        }
}
