package com.torvomex.core_ein_des_ein.extensions

import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Null until the decor view is attached and laid out.
 */
private val Window.systemBarsInsets: Insets?
    get() = ViewCompat.getRootWindowInsets(decorView)
        ?.getInsets(WindowInsetsCompat.Type.systemBars())

/**
 * Height of the window less the status and navigation bars, or null while it is unknown.
 */
fun Window.getHeightWithoutSystemBarsInsets(): Int? {
    val insets = systemBarsInsets ?: return null
    return (decorView.height - insets.top - insets.bottom).takeIf { it > 0 }
}

/**
 * Width of the window less the system bars at its sides, or null while it is unknown.
 */
fun Window.getWidthWithoutSystemBarsInsets(): Int? {
    val insets = systemBarsInsets ?: return null
    return (decorView.width - insets.left - insets.right).takeIf { it > 0 }
}
