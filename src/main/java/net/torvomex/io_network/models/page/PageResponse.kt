package net.torvomex.io_network.models.page

import net.torvomex.io_network.models.post.PostResponse

/**
 * A page comes in the shape of a post (post_type "page").
 */
class PageResponse : PostResponse()
