/*
 * Gives each auto-scroll direction the page offset it adds, +1 or -1.
 */
package net.torvomex.app.utils.view_pager_auto_scroll

internal enum class TopNewsDirection(val step: Int) {
    RIGHT(1), LEFT(-1)
}
