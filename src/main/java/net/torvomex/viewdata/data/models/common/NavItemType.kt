/*
 * Pairs the one item kind, CONTENT_ITEM, with its string value "MENU_ITEM".
 */
package net.torvomex.viewdata.data.models.common

enum class NavItemType(val value: String) {
    CONTENT_ITEM("MENU_ITEM"),
}
