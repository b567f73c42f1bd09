/*
 * Constructor fields drive equality and toString; attachment fields set later are excluded.
 */
package net.torvomex.io_network.models.feedback

import java.io.File

data class FeedbackRequest(
    val description: String,
    val email: String,
    val name: String
) {
    var file: File? = null
    var fileSize: Float = 0f
    var fileName : String = ""
}
