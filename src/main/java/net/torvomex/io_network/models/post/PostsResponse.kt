package net.torvomex.io_network.models.post

import net.torvomex.io_network.models.common.CommonResponse

class PostsResponse : CommonResponse() {

    /**
     * Null, not empty, when the payload has no "posts" key.
     */
    var posts: List<PostResponse>? = null

    /**
     * Ids of the posts removed on the server since the requested date.
     */
    var deleted: List<Int>? = null

}
