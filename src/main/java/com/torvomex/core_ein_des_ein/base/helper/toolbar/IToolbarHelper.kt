package com.torvomex.core_ein_des_ein.base.helper.toolbar

import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.torvomex.core_ein_des_ein.utils.EventFlow

/**
 * Provides interaction with screen's toolbar.
 */
interface IToolbarHelper {
    val itemFlow: EventFlow<MenuItem>

    /** Use [ToolbarHelperParams.isCustomNavigationAction] to enable and subscribe on navigation events */
    val navigationFlow: EventFlow<Unit>

    /**
     * Set [Toolbar]'s title
     * @param label title text. If null then an empty title will be set.
     */
    fun setLabel(label: String?)

    /**
     * Set [Toolbar]'s title
     * @param label i18n resource id. Value will be read from the resources.
     */
    fun setLabel(@StringRes label: Int)

    /**
     * Show/Hide [MenuItem] by [itemId].
     * @return true if a menu item with the exact [itemId] has been found, otherwise false.
     */
    fun changeMenuItemVisibility(@IdRes itemId: Int, isVisible: Boolean): Boolean

    /**
     * Set drawable icon as [Toolbar]'s navigation icon.
     * @param resDrawable -- a Resource's [DrawableRes] id, that will be set.
     * Default [Toolbar.getNavigationIcon] is [ToolbarHelperParams.ARROW_BACK_BUTTON]
     */
    fun showBackButton(@DrawableRes resDrawable: Int = ToolbarHelperParams.ARROW_BACK_BUTTON)
}
