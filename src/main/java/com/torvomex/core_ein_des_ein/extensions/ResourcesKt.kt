/*
 * Looks up an ID resource by name and returns 0 when none exists.
 */
package com.torvomex.core_ein_des_ein.extensions

import android.content.res.Resources

fun Resources.getViewIdentifier(id: String, defPackage: String): Int =
    getIdentifier(id, "id", defPackage)
