/*
 * Shortcuts for inflation, dimensions and child access that use this group's context and
 * resources.
 */
package com.torvomex.core_ein_des_ein.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attach: Boolean = false): View =
    context.inflate(layoutRes, this, attach)

/**
 * Rounds to whole pixels, so 1.5 px becomes 2, while dimension keeps the float value.
 */
fun ViewGroup.dimensionPixelSize(@DimenRes dimenResId: Int): Int =
    resources.getDimensionPixelSize(dimenResId)

fun ViewGroup.dimension(@DimenRes dimenResId: Int): Float =
    resources.getDimension(dimenResId)

/**
 * Requires at least one child, since with none getChildAt(-1) yields null.
 */
val ViewGroup.lastChild: View get() = getChildAt(childCount - 1)

val ViewGroup.inflater: LayoutInflater get() = context.inflater
