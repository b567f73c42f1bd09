/*
 * Registration payload in which email, password and nickname must be given, while name, surname
 * and token have defaults.
 */
package net.torvomex.io_network.models.authorization

import androidx.annotation.Keep

@Keep
data class RegistrationRequest(
    var email: String,
    var password: String,
    val nickname: String,

    var name: String = "",
    var surname: String = "",
    var token: String = "",
)
