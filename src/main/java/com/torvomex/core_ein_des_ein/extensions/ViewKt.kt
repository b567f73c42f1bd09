package com.torvomex.core_ein_des_ein.extensions

import android.os.SystemClock
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Minimal time between two accepted clicks of setDebounceOnClickListener, in milliseconds.
 */
const val DEBOUNCE_CLICK_INTERVAL = 500L

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleOrGone(isVisible: Boolean) {
    if (isVisible) visible() else gone()
}

/**
 * Replaces the click listener. A click that comes sooner than [interval] after the last accepted
 * one is dropped, so a double tap runs [action] once.
 */
fun View.setDebounceOnClickListener(
    interval: Long = DEBOUNCE_CLICK_INTERVAL,
    action: (View) -> Unit
) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= interval) {
            lastClickTime = now
            action(view)
        }
    }
}

/**
 * False while the view is not attached, since its window insets are unknown then.
 */
fun View.isKeyboardOpen(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

fun View.isKeyboardNotOpen(): Boolean = !isKeyboardOpen()

fun View.hideKeyboard() {
    context.getInputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}
