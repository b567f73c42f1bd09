package com.torvomex.core_ein_des_ein.extensions

import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment

/**
 * The hosting activity as a MenuHost, or null when the fragment is detached or the activity is
 * not one.
 */
fun Fragment.getMenuHost(): MenuHost? = activity as? MenuHost
