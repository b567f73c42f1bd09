// Replacement of the site's own server for runs and tests (not the real server): reading a request
// (path, query, url-encoded and multipart forms) and writing JSON answers.
package net.torvomex.server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** A failure answered with an HTTP error and the {code, message} body ApiErrorHandler parses. */
internal class ApiError(val status: Int, val code: String, override val message: String) : RuntimeException(message)

internal class Req(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    /** The path without leading and trailing slashes, decoded. */
    val path: String = exchange.requestURI.path.trim('/')
    val query: Map<String, String> = parseUrlEncoded(exchange.requestURI.rawQuery)
    val form: Map<String, String>
    /** Path parts matched by the route's {names}. */
    var pathParams: Map<String, String> = emptyMap()

    init {
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        form = when {
            type.startsWith("multipart/", true) -> parseMultipart(body, type)
            type.startsWith("application/x-www-form-urlencoded", true) -> parseUrlEncoded(String(body))
            else -> emptyMap()
        }
    }

    /** The token after "Bearer ", or null. */
    val bearer: String?
        get() = exchange.requestHeaders.getFirst("Authorization")
            ?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    fun param(name: String): String? = query[name] ?: form[name]

    fun required(name: String): String =
        param(name)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "missing_parameter", "The parameter $name is required.")

    fun path(name: String): String = pathParams.getValue(name)

    companion object {
        fun parseUrlEncoded(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            return raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val i = pair.indexOf('=')
                val k = if (i < 0) pair else pair.substring(0, i)
                val v = if (i < 0) "" else pair.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
        }

        /** The named text parts of a multipart/form-data body. */
        fun parseMultipart(body: ByteArray, contentType: String): Map<String, String> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"', ' ')
            if (boundary.isEmpty()) return emptyMap()
            // ISO-8859-1 keeps one char per byte, so offsets match and UTF-8 is decoded per part.
            val text = String(body, Charsets.ISO_8859_1)
            val result = LinkedHashMap<String, String>()
            for (part in text.split("--$boundary")) {
                val headerEnd = part.indexOf("\r\n\r\n")
                if (headerEnd < 0) continue
                val headers = part.substring(0, headerEnd)
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
                val value = part.substring(headerEnd + 4).removeSuffix("\r\n")
                result[name] = String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }
            return result
        }
    }
}
