package com.galvotia.mediaextractor.extensions

/**
 * Cuts the text at the brace that closes its first "{", e.g. `{"a":{"b":1}};x` gives
 * `{"a":{"b":1}}`. Braces inside JSON strings are not counted. Text with no closing brace is
 * returned whole.
 */
fun String.takeWhileBraceIsOpen(): String {
    var depth = 0
    var inString = false
    var escaped = false
    for (index in indices) {
        val char = this[index]
        when {
            escaped -> escaped = false
            inString && char == '\\' -> escaped = true
            char == '"' -> inString = !inString
            inString -> Unit
            char == '{' -> depth++
            char == '}' && depth > 0 -> {
                depth--
                if (depth == 0) return substring(0, index + 1)
            }
        }
    }
    return this
}
