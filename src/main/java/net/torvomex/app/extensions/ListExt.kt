/*
 * Gives the first matching index, or null where indexOf gives -1.
 */
package net.torvomex.app.extensions

fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }
