/*
 * Shorthands telling whether a ViewPager2 is being dragged or settling after release.
 */
package net.torvomex.app.ui.extension

import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.isDragging() =
    scrollState == ViewPager2.SCROLL_STATE_DRAGGING

fun ViewPager2.isSettling() =
    scrollState == ViewPager2.SCROLL_STATE_SETTLING
