// Replacement of the site's own server for runs and tests (not the real server): its in-memory
// state, seeded at start from seed.json (posts, taxonomies, menu, settings, plans, accounts).
package net.torvomex.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class Billing(val planId: String, val purchaseToken: String, var status: String, val price: String, val currency: String) {
    val start: Long = System.currentTimeMillis() / 1000
}

internal class User(
    val id: Long,
    var login: String,
    var email: String,
    var passwordHash: String,
    var nicename: String,
    val registered: String,
    val roles: List<String>,
) {
    var noAds: Billing? = null
    var monthlySupport: Billing? = null
    val oneTimeSupport = mutableListOf<Billing>()
}

internal class Comment(val id: Long, val postId: Int, val userId: Long, val author: String, var content: String, val parent: Long, val agent: String?) {
    val date: String = Store.gmt(System.currentTimeMillis())
    val likes = mutableSetOf<Long>()
}

internal class Playlist(val id: String, val title: String) {
    val posts = mutableListOf<Int>()
}

internal class ResetKey(val login: String, val key: String, val createdAt: Long) {
    var used = false
}

/** One e-mail the site "sent": the reset link that mails the key. */
class SentMail(val to: String, val login: String, val key: String, val link: String)

internal class Store(seedFile: File) {
    private val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val random = SecureRandom()

    val pageSize: Int = seed.get("page_size")?.asInt ?: 10
    val commentsPageSize: Int = seed.get("comments_page_size")?.asInt ?: 10
    val searchPageSize: Int = seed.get("search_page_size")?.asInt ?: 20

    val posts: MutableList<JsonObject> = seed.getAsJsonArray("posts").map { it.asJsonObject }.toMutableList()
    /** Last change per post id, epoch ms. */
    val modified = mutableMapOf<Int, Long>()
    /** Removed posts: id to the time of removal, epoch ms. */
    val deleted = mutableMapOf<Int, Long>()
    val taxonomies: JsonArray = seed.getAsJsonArray("taxonomies")
    val menu: JsonArray = seed.getAsJsonArray("menu")
    val settings: JsonArray = seed.getAsJsonArray("settings")
    val googleBlocked: List<Int> = seed.getAsJsonArray("google_blocked").map { it.asInt }
    val donationPlans: JsonObject = seed.getAsJsonObject("donation_plans")
    val subscriptionPlans: JsonArray = seed.getAsJsonArray("subscription_plans")
    val reportOptions: JsonArray = seed.getAsJsonArray("report_options")

    val users = mutableListOf<User>()
    val accessTokens = mutableMapOf<String, Pair<Long, Long>>() // token -> (user id, expiry ms)
    val refreshTokens = mutableMapOf<String, Long>()
    val comments = mutableListOf<Comment>()
    val reports = mutableListOf<Triple<Long, Long, String>>() // (comment, user, option id)
    val playlists = mutableMapOf<Long, MutableList<Playlist>>()
    val bookmarks = mutableMapOf<Long, LinkedHashSet<Int>>()
    val views = mutableMapOf<Int, Int>()
    val pushTokens = mutableMapOf<String, Pair<String, String?>>() // token -> (device type, info)
    /** Each feedback as decrypted JSON, with its files part if any. */
    val feedback = mutableListOf<Pair<String, String?>>()
    val resetKeys = mutableListOf<ResetKey>()
    val outbox = mutableListOf<SentMail>()
    private var nextUserId = 1L
    private var nextCommentId = 1L
    private var nextPlaylistId = 1L

    init {
        posts.forEach { post ->
            val seconds = post.get("modified")?.asLong ?: post.get("creationDate").asLong
            modified[post.get("id").asInt] = seconds * 1000
            post.remove("modified")
        }
        seed.getAsJsonArray("users")?.forEach {
            val u = it.asJsonObject
            addUser(u.get("user_login").asString, u.get("user_email").asString, u.get("password").asString)
        }
        seed.getAsJsonArray("comments")?.forEach {
            val c = it.asJsonObject
            val user = users.first { u -> u.login == c.get("user_login").asString }
            addComment(c.get("post_id").asInt, user, c.get("content").asString, c.get("parent")?.asLong ?: 0, null)
        }
    }

    fun postById(id: Int): JsonObject? = posts.firstOrNull { it.get("id").asInt == id }

    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(("torvomex-stub:" + password).toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun addUser(login: String, email: String, password: String): User =
        User(nextUserId++, login, email, hash(password), login, gmt(System.currentTimeMillis()), listOf("subscriber"))
            .also { users += it }

    fun addComment(postId: Int, user: User, content: String, parent: Long, agent: String?): Comment =
        Comment(nextCommentId++, postId, user.id, user.nicename, content, parent, agent).also { comments += it }

    fun addPlaylist(user: User, title: String): Playlist =
        Playlist((nextPlaylistId++).toString(), title).also { playlists.getOrPut(user.id) { mutableListOf() } += it }

    /** The user of a live access token, or null. */
    fun userOf(token: String?): User? {
        val (userId, expiry) = accessTokens[token ?: return null] ?: return null
        if (expiry < System.currentTimeMillis()) return null
        return users.firstOrNull { it.id == userId }
    }

    companion object {
        fun gmt(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(Date(ms))
    }
}
