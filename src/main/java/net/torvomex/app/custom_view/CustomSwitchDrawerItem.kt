package net.torvomex.app.custom_view

import androidx.appcompat.widget.SwitchCompat
import com.mikepenz.materialdrawer.model.AbstractSwitchableDrawerItem
import com.mikepenz.materialdrawer.model.SwitchDrawerItem
import net.torvomex.app.R
import net.torvomex.app.databinding.CMenuSwitchBinding
import java.lang.ref.WeakReference

/**
 * A drawer row with a switch, drawn with c_menu_switch. isChecked and onCheckedChangeListener come
 * from SwitchDrawerItem.
 */
open class CustomSwitchDrawerItem : SwitchDrawerItem() {
    override val type: Int
        get() = R.id.custom_switch_drawer_item

    override val layoutRes: Int
        get() = R.layout.c_menu_switch

    /**
     * The switch of the row this item is bound to; weak, since the row may be recycled.
     */
    private var switchView: WeakReference<SwitchCompat> = WeakReference(null)

    override fun bindView(holder: AbstractSwitchableDrawerItem.ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val view = CMenuSwitchBinding.bind(holder.itemView).materialDrawerSwitch
        view.setTag(R.id.custom_switch_drawer_item, this)
        switchView = WeakReference(view)
    }

    /**
     * Flips the switch as a tap on it would, so onCheckedChangeListener is told. Without a bound
     * row only isChecked flips.
     */
    fun switch() {
        val view = switchView.get()
        if (view != null && view.isAttachedToWindow && view.getTag(R.id.custom_switch_drawer_item) === this) {
            view.isChecked = !view.isChecked
        } else {
            isChecked = !isChecked
        }
    }
}
