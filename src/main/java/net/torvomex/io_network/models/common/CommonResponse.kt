package net.torvomex.io_network.models.common

/**
 * Base of the encrypted responses: data holds the Base64 of the encrypted payload, which
 * decryptData turns back into JSON for the subclass fields.
 */
open class CommonResponse {
    var data: String? = null
}
