/*
 * Holds a status code, a message and a data payload kept as one string.
 */
package net.torvomex.io_network.models.options

data class OptionResponse(
    var status: Int,
    var message: String,
    var data: String
)
