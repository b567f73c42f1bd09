/*
 * Short names for single-argument function types: a consumer and a mapper.
 */
package com.torvomex.core_ein_des_ein.extensions

typealias Action<T> = (T) -> Unit
typealias Func<T, K> = (T) -> K
