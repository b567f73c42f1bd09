/*
 * Maps network playlist responses to view data; the list overload maps each element, and a null
 * post conversion becomes an empty list.
 */
package net.torvomex.repository.converters

import net.torvomex.io_network.converters.convertResponseToDomain
import net.torvomex.io_network.models.playlist.PlaylistResponse
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

fun PlaylistResponse.toViewData() = PlaylistViewData(
    id = id,
    title = title,
    posts = convertResponseToDomain(posts) ?: emptyList()
)

fun List<PlaylistResponse>.toViewData() = map { it.toViewData() }
