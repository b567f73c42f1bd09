/*
 * Recognises default menu item identifiers by case-insensitive match: contains answers true or
 * false, while from returns the matching constant or null.
 */
package net.torvomex.viewdata.data.enums

/**
 * Default menu type items.
 */
enum class DefaultMenuItemType(val value: String) {
    MENU_ITEM_HOME(value = "menu_item_home");

    companion object {

        fun contains(value: String?): Boolean {
            // Null or empty input returns false before any constant is checked.
            if (value.isNullOrEmpty()) return false
            return DefaultMenuItemType.values().any { type ->
                type.value.equals(value, true)
            }
        }

        fun from(text: String?): DefaultMenuItemType? {
            // Returns null, not a fallback, when nothing matches, including for null text.
            return DefaultMenuItemType.values().firstOrNull { it.value.equals(text, true) }
        }
    }
}
