/*
 * Error body holding an optional code and message, each left null when absent.
 */
package net.torvomex.io_network.models.authorization

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
    var code: String? = null,

    var message: String? = null
)
