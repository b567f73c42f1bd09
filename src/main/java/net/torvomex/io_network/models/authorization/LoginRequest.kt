package net.torvomex.io_network.models.authorization

import androidx.annotation.Keep

/**
 * email is sent as the login field, so a nickname works there too.
 */
@Keep
data class LoginRequest(
    var email: String,
    var password: String
)
