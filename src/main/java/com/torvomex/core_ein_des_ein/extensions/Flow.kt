/*
 * Filters each emitted list with a suspending predicate, keeping only matching elements.
 */
package com.torvomex.core_ein_des_ein.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T> Flow<List<T>>.filterList(predicate: suspend (T) -> Boolean): Flow<List<T>> =
    map { it.filter { predicate(it) } }
