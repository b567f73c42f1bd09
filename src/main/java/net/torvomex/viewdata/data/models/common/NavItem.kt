package net.torvomex.viewdata.data.models.common

import net.torvomex.viewdata.data.enums.ContentType

// Recursive data class: each item may hold nested child items
data class NavItem(
    val id: String,
    val name: String,
    val description: String?,
    val order: Int,
    val iconUrl: String?,
    val childCount: Int?,
    var type: ContentType = ContentType.UNKNOWN,
    val children: List<NavItem>?
)
