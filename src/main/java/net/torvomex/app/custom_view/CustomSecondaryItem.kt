/*
 * Changes only the row's type id and layout; a type of its own keeps its recycled views apart from
 * other drawer rows.
 */
package net.torvomex.app.custom_view

import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import net.torvomex.app.R

/**
 * A nested drawer row drawn with c_menu_secondary_item.
 */
open class CustomSecondaryItem : SecondaryDrawerItem() {
    override val type: Int
        get() = R.id.custom_secondary_item

    override val layoutRes: Int
        get() = R.layout.c_menu_secondary_item
}
