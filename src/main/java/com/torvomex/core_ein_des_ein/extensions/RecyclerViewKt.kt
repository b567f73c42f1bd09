/*
 * Adds scroll callbacks, keyboard dismissal and drawable dividers to a RecyclerView by registering
 * listeners and item decorations. Each call adds another listener or decoration and none is
 * removed, so repeated calls stack up.
 */
package com.torvomex.core_ein_des_ein.extensions

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.torvomex.core_ein_des_ein.adapter.DividerItemDecoration

fun RecyclerView.onScrollStateChanged(
    listener: (recyclerView: RecyclerView, newState: Int) -> Unit
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            listener.invoke(recyclerView, newState)
        }
    })
}

/**
 * Works like the two-argument variant but hands only the new scroll state to the callback.
 */
fun RecyclerView.onScrollStateChanged(
    listener: (newState: Int) -> Unit
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            listener.invoke(newState)
        }
    })
}

fun RecyclerView.onScrolled(
    listener: (recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listener.invoke(recyclerView, dx, dy)
        }
    })
}

/**
 * Hides the keyboard as soon as the user starts dragging the list, and only while the keyboard is
 * open.
 */
fun RecyclerView.addAutoKeyboardCloser() {
    onScrollStateChanged { state ->
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && isKeyboardOpen()) {
            hideKeyboard()
        }
    }
}

fun RecyclerView.addDrawableItemDivider(
    @DrawableRes drawableRes: Int,
    showFirst: Boolean = false,
    showLast: Boolean = true
) {
    // If the drawable cannot be resolved, no divider is added.
    context.compatDrawable(drawableRes)?.let { drawable ->
        addItemDecoration(DividerItemDecoration(drawable, showFirst, showLast))
    }
}
