/*
 * Converts a menu item and, recursively, all of its children into menu view data; a null child
 * list stays null rather than becoming empty.
 */
package net.torvomex.io_network.converters

import net.torvomex.io_network.models.menu.MenuItem
import net.torvomex.viewdata.data.models.menu.MenuViewData

fun MenuItem.toViewData(): MenuViewData = MenuViewData(
	id = id,
	title = title,
	icon = icon,
	contentType = contentType,
	menuItemKey = menuItemKey,
	postId = postId,
	postType = postType,
	taxonomy = taxonomy,
	taxonomyId = taxonomyId,
	url = url,
	childs = childs?.map { it.toViewData() },
	parent = parent,
	position = position
)
