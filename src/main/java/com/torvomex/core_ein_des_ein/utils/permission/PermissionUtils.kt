/*
 * Lets a fragment declare its permission launcher by delegation, as in val launcher by
 * requestPermissionLauncher { status -> }.
 */
package com.torvomex.core_ein_des_ein.utils.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

fun Fragment.requestPermissionLauncher(listener: (PermissionStatus) -> Unit): ReadOnlyProperty<Fragment, ActivityResultLauncher<Array<String>>> =
    PermissionResultDelegate(this, listener)
