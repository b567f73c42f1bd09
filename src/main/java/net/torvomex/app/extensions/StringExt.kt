/*
 * Title-cases a lowercase first character and keeps the rest; empty strings come back unchanged.
 */
package net.torvomex.app.extensions

fun String.firstCharToTitleCase(): String {
    if (isNotEmpty()) {
        val first = this[0]
        val head = if (first.isLowerCase()) first.titlecase() else first.toString()
        return head + this.substring(1)
    }
    return this
}
