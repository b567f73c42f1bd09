/*
 * Context shortcuts for inflating layouts, resolving drawables compatibly and fetching the input
 * method manager.
 */
package com.torvomex.core_ein_des_ein.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * LayoutInflater.from returns the inflater the context provides; nothing new is built.
 */
val Context.inflater: LayoutInflater get() = LayoutInflater.from(this)

/**
 * With attach false, the default, root only supplies layout params and the returned view is not
 * added to it.
 */
fun Context.inflate(
    @LayoutRes layoutRes: Int,
    root: ViewGroup? = null,
    attach: Boolean = false
): View = inflater.inflate(layoutRes, root, attach)

/**
 * Null when the drawable cannot be resolved.
 */
fun Context.compatDrawable(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

fun Context.getInputMethodManager(): InputMethodManager =
    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
