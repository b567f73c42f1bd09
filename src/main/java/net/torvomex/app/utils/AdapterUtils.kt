@file:JvmName("AdapterUtils")

package net.torvomex.app.utils

import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter

/**
 * Appends the items after the ones the adapter already holds.
 */
fun <T, A : BindingAction<T>> UniversalRecyclerViewAdapter<T, A>.addRange(items: List<T>) =
    addData(items, false)
