package net.torvomex.app.custom_view

import com.mikepenz.materialdrawer.model.SectionDrawerItem
import net.torvomex.app.R

/**
 * A section title of the drawer drawn with c_menu_title_item (divider and name).
 */
open class CustomTitleItem : SectionDrawerItem() {
    override val type: Int
        get() = R.id.custom_title_item

    override val layoutRes: Int
        get() = R.layout.c_menu_title_item
}
