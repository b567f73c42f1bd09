/*
 * Immutable value of three strings: status, message and data payload.
 */
package net.torvomex.io_network.models.feedback

data class FeedbackResponse(
    val status: String,
    val message: String,
    val data: String
)
