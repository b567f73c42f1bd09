/*
 * Base RecyclerView holder that exposes its root view as the layout container and gives subclasses
 * resource lookups through extension helpers. Subclasses fill the row in bind.
 */
package com.torvomex.core_ein_des_ein.adapter

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.torvomex.core_ein_des_ein.extensions.compatColor
import com.torvomex.core_ein_des_ein.extensions.dimensionPixelSize
import com.torvomex.core_ein_des_ein.extensions.drawable
import com.torvomex.core_ein_des_ein.extensions.stringRes
import kotlinx.android.extensions.LayoutContainer
import timber.log.Timber

/**
 * With Kotlin Android extensions
 */
abstract class BaseViewHolder<in T>(
    override val containerView: View,
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Called from BaseRecyclerAdapter.onBindViewHolder for each position. Holders are reused, so
     * it should set every view.
     */
    abstract fun bind(item: T)

    protected fun getToText(@StringRes resId: Int): String = stringRes(resId)

    /**
     * A missing drawable is logged and returns null rather than throwing, so callers must handle
     * null.
     */
    protected fun getToDrawable(@DrawableRes resId: Int): Drawable? =
        try {
            drawable(resId)
        } catch (ex: Resources.NotFoundException) {
            Timber.e(ex)
            null
        }

    /**
     * The resource-type lint check is suppressed for this call.
     */
    @SuppressLint("ResourceType")
    protected fun getToColor(@ColorRes resId: Int): Int = compatColor(resId)

    @SuppressLint("ResourceType")
    protected fun getToPixelSize(@DimenRes resId: Int): Int = dimensionPixelSize(resId)
}
