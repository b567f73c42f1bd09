package com.torvomex.core_ein_des_ein.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The context of the holder's item view.
 */
fun RecyclerView.ViewHolder.getContext(): Context = itemView.context

/**
 * Without format arguments the string is returned as it is, so a literal '%' needs no escaping.
 */
fun RecyclerView.ViewHolder.stringRes(@StringRes resId: Int, vararg formatArgs: Any): String =
    if (formatArgs.isEmpty()) getContext().getString(resId) else getContext().getString(resId, *formatArgs)

/**
 * Throws Resources.NotFoundException when no drawable has that id.
 */
fun RecyclerView.ViewHolder.drawable(@DrawableRes resId: Int): Drawable? =
    ContextCompat.getDrawable(getContext(), resId)

fun RecyclerView.ViewHolder.compatColor(@ColorRes resId: Int): Int =
    ContextCompat.getColor(getContext(), resId)

fun RecyclerView.ViewHolder.dimensionPixelSize(@DimenRes resId: Int): Int =
    getContext().resources.getDimensionPixelSize(resId)
