/*
 * Mutable menu entry that holds its child entries in childs; every property has a default, so an
 * empty instance can be built with no arguments.
 */
package net.torvomex.viewdata.data.models.menu

data class MenuViewData(
    var id: String = "",
    var title: String = "",
    var icon: String? = null,
    var contentType: String? = null,
    var menuItemKey: String? = null,
    var postId: String? = null,
    var postType: String? = null,
    var taxonomy: String? = null,
    var taxonomyId: String? = null,
    var url: String? = null,
    var childs: List<MenuViewData>? = emptyList(),
    var parent: Int? = null,
    var position: Int? = null
)
