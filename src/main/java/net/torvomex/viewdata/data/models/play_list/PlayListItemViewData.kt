/*
 * Playlist item whose post must be assigned before it is read.
 */
package net.torvomex.viewdata.data.models.play_list

import java.util.Objects

import net.torvomex.viewdata.data.models.post.PostViewData

data class PlayListItemViewData(
    var id: Int? = null,
    var added: Long = 0,
) {
    private var postData: PostViewData? = null

    var post: PostViewData
        set(value) {
            postData = value
        }
        get() {
            // Throws NullPointerException with this message if post was never set; because post is
            // declared in the body, it is left out of equals, hashCode and copy.
            return Objects.requireNonNull<PostViewData>(
                postData,
                "PlayListItem does not contain post data"
            )
        }
}
