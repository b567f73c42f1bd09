/*
 * Converts menu items between the Realm entity and view data in both directions. Each field is
 * copied, and both directions recurse into the child items, so a whole menu tree converts in one
 * call.
 */
package net.torvomex.io_database.converters

import io.realm.RealmList

import net.torvomex.io_database.models.menu.MenuItem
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
    childs = childs.map { it.toViewData() },
    parent = parent,
    position = position
)

fun MenuViewData.toEntity(): MenuItem {
    val menuItem = MenuItem()
    menuItem.id = id
    menuItem.title = title
    menuItem.icon = icon
    menuItem.contentType = contentType
    menuItem.menuItemKey = menuItemKey
    menuItem.postId = postId
    menuItem.postType = postType
    menuItem.taxonomy = taxonomy
    menuItem.taxonomyId = taxonomyId
    menuItem.url = url
    // A null childs list in the view data becomes an empty RealmList, so the entity is always
    // given a list, even when it has no children.
    val list = RealmList<MenuItem>()
    childs?.let {
        list.addAll(
            it.map { item ->
                item.toEntity()
            }
        )
    }
    menuItem.childs = list
    menuItem.parent = parent
    menuItem.position = position
    return menuItem
}
