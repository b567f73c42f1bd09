/*
 * Lets callers hand a ViewPager2 to an auto-scroll helper.
 */
package net.torvomex.app.utils.view_pager_auto_scroll

import androidx.viewpager2.widget.ViewPager2

interface IViewPagerAutoScrollHelper {

    fun setViewPager(viewPager: ViewPager2)
}
