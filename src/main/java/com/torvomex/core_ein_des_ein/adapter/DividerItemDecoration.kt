/*
 * Reserves a gap below list items, and optionally above the first, then paints the divider
 * drawable into those gaps. getItemOffsets and onDraw apply the same position rules, so change
 * both together or the painted strips will miss the reserved space.
 */
package com.torvomex.core_ein_des_ein.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] across the list's width below each item of a vertical list.
 * @param showFirst Draw a divider above the first item as well
 * @param showLast Draw the divider below the last item too
 */
class DividerItemDecoration(
    private val divider: Drawable,
    private val showFirst: Boolean = false,
    private val showLast: Boolean = true,
) : RecyclerView.ItemDecoration() {

    /**
     * A drawable with no intrinsic height reports -1; clamping to 0 keeps the offsets
     * non-negative.
     */
    private val dividerHeight: Int
        get() = divider.intrinsicHeight.coerceAtLeast(0)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, is left without offsets.
        if (position == RecyclerView.NO_POSITION) return
        val top = if (showFirst && position == 0) dividerHeight else 0
        // For example, with 5 items and showLast false, positions 0 to 3 get the gap and position
        // 4 does not.
        val bottom = if (showLast || position < state.itemCount - 1) dividerHeight else 0
        outRect.set(0, top, 0, bottom)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (showFirst && position == 0) {
                // Placed just above the item's top margin and shifted by translationY, so it
                // follows item animations.
                val bottom = child.top - params.topMargin + child.translationY.toInt()
                drawDivider(canvas, left, bottom - dividerHeight, right, bottom)
            }
            if (showLast || position < state.itemCount - 1) {
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                drawDivider(canvas, left, top, right, top + dividerHeight)
            }
        }
    }

    private fun drawDivider(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        divider.setBounds(left, top, right, bottom)
        divider.draw(canvas)
    }
}
