/*
 * Gson maps the JSON "data" field to posts, leaving it null when that field is absent.
 */
package net.torvomex.io_network.sources.bookmarks.model

import com.google.gson.annotations.SerializedName
import net.torvomex.io_network.models.post.PostResponse

data class BookmarksResponse(@SerializedName("data") val posts: List<PostResponse>?)
