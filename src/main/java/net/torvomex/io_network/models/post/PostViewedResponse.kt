/*
 * Holds a numeric status, a message and a data payload of any type.
 */
package net.torvomex.io_network.models.post

data class PostViewedResponse(
    var status: Int,
    var message: String,
    var data: Any
)
