package com.torvomex.core_ein_des_ein.extensions

import timber.log.Timber

/**
 * Prints this value to the debug log with the given prefix.
 */
fun Any?.log(prefix: String = "object:") {
    // No separator is added, so a null receiver prints "object:null".
    Timber.d("$prefix$this")
}

/**
 * The debug branch is disabled; always evaluates [blockElse].
 */
inline fun <T> debugIfElse(blockIf: () -> T, blockElse: () -> T): T {
    return blockElse()
}

/**
 * Debug-only code is disabled; [code] is never run.
 */
inline fun debug(code: () -> Unit) {
}
