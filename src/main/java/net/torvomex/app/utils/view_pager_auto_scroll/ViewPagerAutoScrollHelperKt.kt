/*
 * Builds the helper and adds it as a lifecycle observer, so lifecycle start and stop events start
 * and stop its scrolling.
 */
@file:JvmName("ViewPagerAutoScrollHelperKt")

package net.torvomex.app.utils.view_pager_auto_scroll

import androidx.lifecycle.Lifecycle

@Suppress("FunctionName")
fun ViewPagerAutoScrollHelper(delay: Long, lifecycle: Lifecycle): IViewPagerAutoScrollHelper {
    val helper = ViewPagerAutoScrollHelper(delay)
    lifecycle.addObserver(helper)
    return helper
}
