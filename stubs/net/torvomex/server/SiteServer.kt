// Replacement of the site's own server for runs and tests (not the real server): every endpoint
// of io_network's MainApi and AuthorizedApi on 127.0.0.1, state in memory, seeded from seed.json.
package net.torvomex.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

internal class Reply(val status: Int, val body: Any?)

internal class Route(val method: String, pattern: String, val handler: (Req) -> Reply) {
    private val parts = pattern.trim('/').split('/')

    /** The {names} of the pattern bound to the path's parts, or null when it doesn't match. */
    fun match(req: Req): Map<String, String>? {
        if (req.method != method) return null
        val segments = req.path.split('/')
        if (segments.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in parts.zip(segments)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }
}

/**
 * Start with [start] (port 0 picks a free one) and point the app at [baseUrl] through the system
 * property torvomex.base_url. The seed file is `torvomex.server.seed` if set, else
 * stubs/net/torvomex/server/seed.json under the working directory.
 */
class SiteServer(seedFile: File = defaultSeed()) {
    internal val store = Store(seedFile)
    internal val gson = Gson()
    private val routes: List<Route> = ContentRoutes(this).routes + AccountRoutes(this).routes + MemberRoutes(this).routes
    private var http: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${http!!.address.port}/"

    /** The reset-password e-mails the site has sent, oldest first. */
    val outbox: List<SentMail> get() = synchronized(store) { store.outbox.toList() }

    /** The feedback received, each decrypted to its JSON. */
    val feedbackReceived: List<String> get() = synchronized(store) { store.feedback.map { it.first } }

    fun start(port: Int = 0): SiteServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** The site's editors remove a post: it leaves every list and shows up in later updates' deleted ids. */
    fun deletePost(id: Int) = synchronized(store) {
        store.posts.removeIf { it.get("id").asInt == id }
        store.deleted[id] = System.currentTimeMillis()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val req = Req(exchange)
            val route = routes.firstOrNull { r -> r.match(req)?.also { req.pathParams = it } != null }
                ?: throw ApiError(404, "rest_no_route", "No route was found matching the URL and request method.")
            synchronized(store) { route.handler(req) }
        } catch (e: ApiError) {
            Reply(e.status, mapOf("code" to e.code, "message" to e.message, "success" to false, "status" to e.status))
        } catch (e: Exception) {
            Reply(500, mapOf("code" to "internal_error", "message" to (e.message ?: e.toString())))
        }
        val bytes = gson.toJson(reply.body ?: emptyMap<String, Any>()).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // Helpers shared by the route groups.

    internal fun ok(body: Any?) = Reply(200, body)

    /** {data: encrypted JSON of [payload]} plus any plain fields. */
    internal fun encrypted(payload: Any?, vararg plain: Pair<String, Any?>) =
        ok(mapOf("data" to Crypto.encrypt(gson.toJson(payload))) + plain)

    /** Rejects a request whose {hash} path part isn't the hash of its form parameters. */
    internal fun checkHash(req: Req) {
        if (Crypto.hashOf(req.form) != req.path("hash")) throw ApiError(403, "wrong_hash", "The request hash does not match its parameters.")
    }

    /** The user of the request's bearer token, or a 401 failure. */
    internal fun user(req: Req): User =
        store.userOf(req.bearer) ?: throw ApiError(401, "invalid_token", "Your session has expired. Please sign in again.")

    companion object {
        const val SEED_PROPERTY = "torvomex.server.seed"

        fun defaultSeed(): File = File(System.getProperty(SEED_PROPERTY) ?: "stubs/net/torvomex/server/seed.json")

        /** As a program: `main [port]` (default 8080); serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = SiteServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Site server at ${server.baseUrl}")
        }
    }
}
