/*
 * Bundles a list of navigation items with a count of playlist media.
 */
package net.torvomex.viewdata.data.models.common

data class MenuData(
    val items: List<NavItem>, val playListsMediaCount: Int
)
