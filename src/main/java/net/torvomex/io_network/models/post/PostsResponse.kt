package net.torvomex.io_network.models.post

import net.torvomex.io_network.models.common.CommonResponse

class PostsResponse : CommonResponse() {

    /**
     * Null, not empty, when the payload has no "posts" key.
     */
    var posts: List<PostResponse>? = null

}
