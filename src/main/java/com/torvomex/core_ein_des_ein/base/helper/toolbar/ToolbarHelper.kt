/*
 * Configures the fragment's view with id toolbar and relays its events, driven by the fragment
 * lifecycle. Each onStart looks the toolbar up, rebuilds its menu and navigation icon from the
 * optional params, then binds title and navigation-click collectors. Titles pass through
 * labelFlow, so setLabel may be called before the toolbar exists. Navigation clicks go either to
 * navigationFlow or to the fragment's back handling.
 */
package com.torvomex.core_ein_des_ein.base.helper.toolbar

import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.torvomex.core_ein_des_ein.R
import com.torvomex.core_ein_des_ein.base.fragment.BaseFragment
import com.torvomex.core_ein_des_ein.base.helper.IUiHelper
import com.torvomex.core_ein_des_ein.base.helper.UiHelper
import com.torvomex.core_ein_des_ein.extensions.findViewById
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.utils.EventFlow
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import org.koin.core.component.KoinComponent
import reactivecircus.flowbinding.appcompat.navigationClicks

/**
 * Helper class, that setups and provides interaction with screen's toolbar.
 */
internal class ToolbarHelper(
    private val fragment: Fragment,
    private val params: ToolbarHelperParams? = null,
) : DefaultLifecycleObserver, IToolbarHelper, KoinComponent {

    private val uiHelper: IUiHelper by lazy { UiHelper(fragment) }
    /**
     * The fragment must be a BaseFragment; the cast runs at construction.
     */
    private val iBase = fragment as BaseFragment
    /**
     * Lazy, so the navigation controller is looked up only on first use; the initial title is the
     * current destination's label, or empty.
     */
    private val labelFlow by lazy {
        StateEventFlow(fragment.findNavController().currentDestination?.label?.toString().orEmpty())
    }
    private var _toolbar: Toolbar? = null
    /**
     * Remembers which toolbar instance already has collectors.
     */
    private var boundToolbar: Toolbar? = null
    private val toolbar: Toolbar
        get() = _toolbar!!
    override val itemFlow: EventFlow<MenuItem> = EventFlow()
    override val navigationFlow: EventFlow<Unit> = EventFlow()

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun setLabel(label: String?) {
        labelFlow.postState(label.orEmpty())
    }

    override fun setLabel(label: Int) {
        setLabel(fragment.getString(label))
    }

    override fun showBackButton(@DrawableRes resDrawable: Int) {
        // Does nothing until onStart has found a toolbar.
        _toolbar?.let { toolbar ->
            toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, resDrawable)
        }
    }

    /**
     * Returns false when there is no toolbar yet or its menu has no item with that id.
     */
    override fun changeMenuItemVisibility(@IdRes itemId: Int, isVisible: Boolean): Boolean {
        _toolbar?.menu?.findItem(itemId)?.let {
            it.isVisible = isVisible
            return true
        }
        return false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        setToolbar(fragment.findViewById(R.id.toolbar) as Toolbar?)
        onBindEvents()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        setToolbar(null)
        boundToolbar = null
        super.onDestroy(owner)
    }

    private fun setToolbar(value: Toolbar?) {
        _toolbar = buildToolbar(value)
    }

    private fun buildToolbar(toolbar: Toolbar?): Toolbar? {
        // With null params the toolbar is left as is; otherwise the menu is cleared first so a
        // later onStart does not add the items twice.
        return toolbar?.also { toolbar ->
            params?.let { params ->
                toolbar.menu.clear()
                params.resMenu?.let { toolbar.inflateMenu(it) }
                with(params) {
                    if (isNeedBackNavigation) {
                        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, resDrawable)
                    }
                }
            }
        }

    }

    private fun onBindEvents() {
        // A restart with the same view returns here, while a recreated view gets new collectors.
        if (boundToolbar === toolbar) return
        boundToolbar = toolbar
        // Collectors use the view lifecycle scope, so they stop with the view.
        with(fragment.viewLifecycleOwner.lifecycleScope) {
            observe(toolbar.navigationClicks(), ::navigationClick)
            observe(labelFlow, toolbar::setTitle)
        }
    }

    private fun navigationClick(unit: Unit) {

        // Null params count as not custom.
        if (params?.isCustomNavigationAction == true) {
            navigationFlow.postEvent(unit)
        } else {
            iBase.hideKeyboardOrPopBackStack()
        }
    }
}
