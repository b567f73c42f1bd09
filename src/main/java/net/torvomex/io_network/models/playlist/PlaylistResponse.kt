/*
 * Holds one playlist decoded by Gson, mapping the JSON keys playlist_id, playlist_title and posts
 * onto id, title and the nullable list of posts.
 */
package net.torvomex.io_network.models.playlist

import com.google.gson.annotations.SerializedName
import net.torvomex.io_network.models.post.PostResponse

data class PlaylistResponse(
    @SerializedName("playlist_id")
    val id: String,
    @SerializedName("playlist_title")
    val title: String,
    @SerializedName("posts")
    val posts: List<PostResponse>?
)
