package net.torvomex.io_network.models.post

/**
 * One media entry of a post; type names its source (see MediaSource) and url its link.
 */
open class MediaResponse {
    var duration: String? = null
    var type: String? = null
    var url: String? = null
}
