package com.torvomex.core_ein_des_ein.base.helper.toolbar

import com.torvomex.core_ein_des_ein.R

/**
 *  Parameters, that will be used by [ToolbarHelper].
 *  To build the [ToolbarHelperParams] use [ToolbarHelperParams.Companion.build] function.
 *
 * @property resMenu -- menu to inflate to [Toolbar.menu].
 * Use [changeMenuItemVisibility] to show/hide [MenuItem] by id.
 * @property resDrawable -- a Resource's [DrawableRes] id that will be set to [Toolbar.getNavigationIcon].
 *      Can be set like [Toolbar.setNavigationIcon].
 * @property isNeedBackNavigation -- if true, [resDrawable] is set as the navigation icon.
 * @property isCustomNavigationAction -- don't call [BaseFragment.hideKeyboardOrPopBackStack] automatically.
 *      An event will be posted into flow instead. Subscribe on [ToolbarHelper.navigationFlow] to receive the event.
 *      [IToolbarHelper.navigationFlow]
 * @property type -- not used, will be ignored.
 */
class ToolbarHelperParams private constructor(
    val resMenu: Int?,
    val resDrawable: Int,
    val isNeedBackNavigation: Boolean,
    val isCustomNavigationAction: Boolean,
) {
    /**
     * The only way to create params is Builder.build. Builder.type is not copied.
     */
    private constructor(builder: Builder) : this(
        builder.resMenu,
        builder.resDrawable,
        builder.isNeedBackNavigation,
        builder.isCustomNavigationAction,
    )

    companion object {
        // Default navigation icon for Builder.resDrawable and showBackButton.
        val ARROW_BACK_BUTTON = R.drawable.ic_back

        /**
         * Builder pattern to build [ToolbarHelperParams] by [ToolbarHelperParams.Builder]
         */
        inline fun build(block: Builder.() -> Unit): ToolbarHelperParams = Builder().apply(block).build()
    }

    /**
     * Defaults: no menu, back-arrow icon, no back navigation, automatic pop on navigation click.
     */
    class Builder {
        var resMenu: Int? = null
        /**
         * Applied only when isNeedBackNavigation is true.
         */
        var resDrawable: Int = ARROW_BACK_BUTTON
        var isNeedBackNavigation: Boolean = false
        var isCustomNavigationAction: Boolean = false
        /**
         * Never passed to ToolbarHelperParams, so it has no effect.
         */
        var type: ToolbarType = ToolbarType.DEFAULT
        fun build(): ToolbarHelperParams = ToolbarHelperParams(this)
    }
}
