package net.torvomex.app.custom_view

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import net.torvomex.app.R

/**
 * A top-level drawer row drawn with c_menu_item (icon, name, description, badge).
 */
open class CustomPrimaryItem : PrimaryDrawerItem() {
    override val type: Int
        get() = R.id.custom_primary_item

    override val layoutRes: Int
        get() = R.layout.c_menu_item
}
