// Replacement of the site's own server for runs and tests (not the real server): what a signed-in
// member keeps on the site (comments, likes and reports, playlists, bookmarks, subscriptions and
// donations).
package net.torvomex.server

import com.google.gson.JsonObject

internal class MemberRoutes(private val s: SiteServer) {
    private val store get() = s.store
    private val base = "wp-json/lvjsonapi"

    val routes = listOf(
        Route("GET", "$base/post/comments") { comments(it) },
        Route("GET", "$base/post/comment/{comment_id}/child") { thread(it) },
        Route("POST", "$base/post/comment/{post_id}") { addComment(it) },
        Route("PATCH", "$base/post/comment/{comment_id}") { req ->
            val comment = ownComment(req)
            comment.content = req.required("comment_content")
            s.ok(mapOf("status" to 200, "comment_data" to commentJson(comment, comment.userId)))
        },
        Route("DELETE", "$base/post/comment/{comment_id}") { req ->
            val comment = ownComment(req)
            store.comments.removeIf { it === comment || it.parent == comment.id }
            s.ok(likeJson(comment, comment.userId))
        },
        Route("PATCH", "$base/post/comment/{comment_id}/likes") { req ->
            val user = s.user(req)
            val comment = commentOf(req)
            if (!comment.likes.add(user.id)) comment.likes.remove(user.id)
            s.ok(likeJson(comment, user.id))
        },
        Route("GET", "$base/reports/comments/{comment_id}/options") { req ->
            commentOf(req)
            s.ok(mapOf("status" to 200, "report_options" to store.reportOptions))
        },
        Route("POST", "$base/reports/comments/{comment_id}") { report(it) },
        Route("PATCH", "$base/reports/comments/{comment_id}") { report(it) },
        Route("GET", "$base/user/playlist") { req ->
            val lists = store.playlists[s.user(req).id].orEmpty()
            s.ok(mapOf("status" to 200, "message" to "", "body" to lists.map { mapOf("playlist_id" to it.id, "playlist_title" to it.title, "posts" to postsOf(it.posts)) }))
        },
        Route("POST", "$base/user/playlist") { req ->
            val user = s.user(req)
            val title = req.required("new_playlist")
            if (store.playlists[user.id].orEmpty().any { it.title == title }) throw ApiError(400, "playlist_exists", "A playlist with this name already exists.")
            done("Playlist created.", store.addPlaylist(user, title).id)
        },
        Route("DELETE", "$base/user/playlist") { req ->
            val playlist = playlistOf(req)
            store.playlists[s.user(req).id]!!.remove(playlist)
            done("Playlist deleted.")
        },
        Route("PATCH", "$base/user/playlist") { req ->
            val playlist = playlistOf(req)
            val ids = postIds(req)
            when (req.required("method")) {
                "add" -> ids.filter { it !in playlist.posts }.forEach { playlist.posts += it }
                "remove" -> playlist.posts.removeAll(ids)
                else -> throw ApiError(400, "unknown_method", "The method must be add or remove.")
            }
            done("Playlist updated.")
        },
        Route("GET", "$base/user/bookmarks") { req ->
            s.ok(mapOf("status" to 200, "message" to "", "body" to mapOf("data" to postsOf(store.bookmarks[s.user(req).id].orEmpty()))))
        },
        Route("PATCH", "$base/user/bookmarks") { req ->
            val marks = store.bookmarks.getOrPut(s.user(req).id) { LinkedHashSet() }
            val ids = postIds(req)
            when (req.required("method")) {
                "add" -> marks.addAll(ids)
                "remove" -> marks.removeAll(ids.toSet())
                else -> throw ApiError(400, "unknown_method", "The method must be add or remove.")
            }
            done("Bookmarks updated.")
        },
        Route("POST", "/wp-json/lvjsonapi/google/subscriptions") { req ->
            subscribe(req) { user, b -> user.noAds = b }
        },
        Route("POST", "wp-json/lvjsonapi/huawei/subscriptions") { req ->
            subscribe(req) { user, b -> user.noAds = b }
        },
        Route("POST", "$base/subscriptions/cancel") { req ->
            cancel(s.user(req).noAds)
        },
        Route("POST", "$base/google/donations/monthly") { req ->
            subscribe(req) { user, b -> user.monthlySupport = b }
        },
        Route("POST", "$base/google/donations/once") { req ->
            val user = s.user(req)
            val productId = req.required("productId")
            user.oneTimeSupport += billing(productId, req.required("token"), "product").apply { status = "completed" }
            s.ok(mapOf("status" to 200))
        },
        Route("POST", "$base/donations/cancel") { req ->
            cancel(s.user(req).monthlySupport)
        },
    )

    private fun done(message: String, body: Any? = null) = s.ok(mapOf("status" to 200, "message" to message, "body" to body))

    /** "12, 34" as the app joins them. */
    private fun postIds(req: Req): List<Int> {
        val ids = req.required("post_id").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return ids.map { id -> id.toIntOrNull()?.takeIf { store.postById(it) != null } ?: throw ApiError(404, "unknown_post", "No post with id $id.") }
    }

    private fun postsOf(ids: Collection<Int>): List<JsonObject> = ids.mapNotNull { store.postById(it) }

    private fun playlistOf(req: Req): Playlist =
        store.playlists[s.user(req).id].orEmpty().firstOrNull { it.id == req.required("user_playlist_id") }
            ?: throw ApiError(404, "unknown_playlist", "No such playlist.")

    // Comments

    /** The path's id, or (when the path still holds the placeholder) the comment_id query. */
    private fun commentOf(req: Req): Comment {
        val id = req.path("comment_id").takeIf { it.all(Char::isDigit) } ?: req.param("comment_id")
        return store.comments.firstOrNull { it.id.toString() == id } ?: throw ApiError(404, "unknown_comment", "No such comment.")
    }

    private fun ownComment(req: Req): Comment {
        val user = s.user(req)
        return commentOf(req).takeIf { it.userId == user.id }
            ?: throw ApiError(403, "not_your_comment", "You can only change your own comments.")
    }

    private fun page(req: Req) = req.param("comments_page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1

    private fun maxPage(count: Int) = maxOf(1, (count + store.commentsPageSize - 1) / store.commentsPageSize)

    /** Top-level comments of a post, newest first, one thread per entry. Anonymous reads are allowed. */
    private fun comments(req: Req): Reply {
        val postId = req.required("post_id").toIntOrNull() ?: throw ApiError(400, "bad_post", "post_id must be a number.")
        val viewer = store.userOf(req.bearer)?.id
        val all = store.comments.filter { it.postId == postId }
        val top = all.filter { it.parent == 0L }.sortedByDescending { it.id }
        val page = page(req)
        val threads = top.drop((page - 1) * store.commentsPageSize).take(store.commentsPageSize).map { c ->
            listOf(mapOf("comment_parent" to commentJson(c, viewer), "comment_thread_count" to all.count { it.parent == c.id }))
        }
        return s.ok(mapOf("page" to page, "max_page" to maxPage(top.size), "post_comments_total" to all.size, "status" to 200, "post_comments" to threads))
    }

    /** Replies to one comment, oldest first. */
    private fun thread(req: Req): Reply {
        val parent = commentOf(req)
        val viewer = store.userOf(req.bearer)?.id
        val replies = store.comments.filter { it.parent == parent.id }.sortedBy { it.id }
        val page = page(req)
        val items = replies.drop((page - 1) * store.commentsPageSize).take(store.commentsPageSize).map { commentJson(it, viewer) }
        return s.ok(mapOf("comment_thread_page" to page, "comment_thread_page_max" to maxPage(replies.size), "status" to 200, "comment_tread" to items))
    }

    private fun addComment(req: Req): Reply {
        val user = s.user(req)
        val postId = req.path("post_id").toIntOrNull()?.takeIf { store.postById(it) != null }
            ?: throw ApiError(404, "unknown_post", "No such post.")
        val parent = req.param("comment_parent")?.toLongOrNull() ?: 0L
        if (parent != 0L && store.comments.none { it.id == parent && it.postId == postId })
            throw ApiError(404, "unknown_comment", "The parent comment does not exist.")
        val content = req.required("comment_content")
        val comment = store.addComment(postId, user, content, parent, req.param("comment_agent"))
        return s.ok(mapOf("status" to 201, "comment_data" to commentJson(comment, user.id)))
    }

    private fun report(req: Req): Reply {
        val user = s.user(req)
        val comment = commentOf(req)
        val option = req.required("report_option")
        if (store.reportOptions.none { it.asJsonObject.get("id").asString == option })
            throw ApiError(400, "unknown_option", "Unknown report reason.")
        store.reports += Triple(comment.id, user.id, option)
        return s.ok(likeJson(comment, user.id))
    }

    private fun commentJson(c: Comment, viewer: Long?) = mapOf(
        "comment_ID" to c.id.toString(), "comment_post_ID" to c.postId.toString(),
        "comment_author" to (store.users.firstOrNull { it.id == c.userId }?.nicename ?: c.author),
        "comment_date_gmt" to c.date, "comment_content" to c.content, "user_id" to c.userId.toString(),
        "comment_likes_count" to c.likes.size, "is_user_liked_comment" to (viewer in c.likes),
    )

    private fun likeJson(c: Comment, viewer: Long?) =
        mapOf("comment_ID" to c.id.toString(), "is_user_liked_comment" to (viewer in c.likes), "comment_likes_count" to c.likes.size)

    // Billing

    /** Price and currency from the seed's plans; an id the site doesn't sell is refused. */
    private fun billing(id: String, token: String, kind: String): Billing {
        val plans = if (kind == "no_ads") store.subscriptionPlans else store.donationPlans.getAsJsonArray(kind)
        val plan = plans.map { it.asJsonObject }.firstOrNull { (it.get("planId") ?: it.get("productId")).asString == id }
            ?: throw ApiError(400, "unknown_plan", "Unknown plan $id.")
        return Billing(id, token, "running", plan.get("price").asString, plan.get("currency").asString)
    }

    private fun subscribe(req: Req, save: (User, Billing) -> Unit): Reply {
        val user = s.user(req)
        val kind = if (req.path.endsWith("donations/monthly")) "subscription" else "no_ads"
        save(user, billing(req.required("subscriptionId"), req.required("token"), kind))
        return s.ok(mapOf("status" to 200))
    }

    private fun cancel(b: Billing?): Reply {
        if (b == null || b.status != "running") throw ApiError(400, "not_running", "There is no running subscription to cancel.")
        b.status = "cancelled"
        return s.ok(mapOf("status" to 200))
    }
}
