// Replacement of the site's own server for runs and tests (not the real server): the site's
// content (posts, taxonomies, search index, menu and settings, views, blocked list, donation
// plans) and the anonymous calls (push tokens, feedback).
package net.torvomex.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal class ContentRoutes(private val s: SiteServer) {
    private val store get() = s.store

    val routes = listOf(
        Route("POST", "wp-json/lvjsonapi/posts/{hash}") { posts(it) },
        Route("POST", "wp-json/lvjsonapi/authorized/posts/{role}/{hash}") { s.user(it); posts(it) },
        Route("POST", "wp-json/lvjsonapi/taxonomies/{hash}") { taxonomies(it) },
        Route("POST", "wp-json/lvjsonapi/authorized/taxonomies/{role}/{hash}") { s.user(it); taxonomies(it) },
        Route("POST", "wp-json/lvjsonapi/searchdata/{hash}") { searchData(it) },
        Route("POST", "wp-json/lvjsonapi/authorized/searchdata/{role}/{hash}") { s.user(it); searchData(it) },
        Route("POST", "wp-json/lvjsonapi/initData") {
            s.encrypted(mapOf("menu" to store.menu, "settings" to store.settings))
        },
        Route("POST", "wp-json/lvjsonapi/view") { viewed(it) },
        Route("GET", "wp-json/torvomex/v1/google_block_posts") { s.ok(store.googleBlocked.map { id -> mapOf("ID" to id) }) },
        Route("GET", "wp-json/lvjsonapi/google/donations/plans") { req ->
            when (val type = req.required("type")) {
                "subscription" -> s.ok(mapOf("donation_subscription" to store.donationPlans.get(type)))
                "product" -> s.ok(mapOf("donation_product" to store.donationPlans.get(type)))
                else -> throw ApiError(400, "unknown_type", "Unknown plan type $type.")
            }
        },
        Route("POST", "thepushserver/savetoken") { req ->
            store.pushTokens[req.required("device_token")] = req.required("device_type") to req.param("device_info")
            s.ok(mapOf("status" to 200, "message" to "Token saved."))
        },
        Route("POST", "thepushserver/deletetoken") { req ->
            val removed = store.pushTokens.remove(req.required("device_token")) != null
            if (!removed) throw ApiError(404, "unknown_token", "This device token is not registered.")
            s.ok(mapOf("status" to 200, "message" to "Token deleted."))
        },
        Route("POST", "wp-json/lvjsonapi/feedback") { feedback(it) },
    )

    private fun JsonObject.id() = get("id").asInt

    /** A list page (type, taxonomy, tax_id, order, page), one post (id, type) or an update (updated_from). */
    private fun posts(req: Req): Reply {
        s.checkHash(req)
        req.param("id")?.let { id ->
            val post = store.postById(id.toIntOrNull() ?: -1)
                ?.takeIf { p -> req.param("type").let { it == null || it == p.get("post_type").asString } }
            return s.encrypted(listOfNotNull(post?.let(::withCounts)))
        }
        val since = req.param("updated_from")?.toLongOrNull()?.let(::millis)
        var list = store.posts.filter { matches(it, req.param("type"), req.param("taxonomy"), req.param("tax_id")) }
        if (since != null) list = list.filter { store.modified.getValue(it.id()) > since }
        list = list.sortedBy { it.get("creationDate").asLong }
        if (req.param("order")?.uppercase() != "ASC") list = list.reversed()
        val page = req.param("page")?.toIntOrNull() ?: 1
        val pageItems = list.drop((page - 1) * store.pageSize).take(store.pageSize).map(::withCounts)
        if (since == null) return s.encrypted(pageItems)
        return s.encrypted(pageItems, "deleted" to store.deleted.filterValues { it > since }.keys.toList())
    }

    /** An empty type, or a tax_id that is empty or 0, filters nothing. */
    private fun matches(post: JsonObject, type: String?, taxonomy: String?, taxId: String?): Boolean {
        if (!type.isNullOrEmpty() && post.get("post_type").asString != type) return false
        if (taxId.isNullOrEmpty() || taxId == "0") return true
        return post.getAsJsonArray("taxonomies")?.any { t ->
            val tax = t.asJsonObject
            tax.get("tax_id").asString == taxId && (taxonomy.isNullOrEmpty() || tax.get("taxonomy").asString == taxonomy)
        } == true
    }

    /** The post with its live comment count. */
    private fun withCounts(post: JsonObject): JsonObject = post.deepCopy().apply {
        addProperty("comments_count", store.comments.count { it.postId == id() })
    }

    /** Timestamps from the app are epoch ms; small values are taken as seconds. */
    private fun millis(value: Long) = if (value in 1 until 100_000_000_000L) value * 1000 else value

    private fun taxonomies(req: Req): Reply {
        s.checkHash(req)
        val tax = req.param("tax")
        return s.encrypted(store.taxonomies.filter { tax.isNullOrEmpty() || it.asJsonObject.get("type").asString == tax })
    }

    /**
     * The search index, built from the posts: those created after `updated` are inserted, those
     * changed after it updated, and the ids removed after it deleted; paged by search_page_size.
     */
    private fun searchData(req: Req): Reply {
        s.checkHash(req)
        val since = millis(req.param("updated")?.toLongOrNull() ?: 0)
        val page = req.param("page")?.toIntOrNull() ?: 1
        val changed = store.posts.filter { store.modified.getValue(it.id()) > since }.sortedBy { it.id() }
        val pageItems = changed.drop((page - 1) * store.searchPageSize).take(store.searchPageSize)
        val (inserted, updated) = pageItems.partition { it.get("creationDate").asLong * 1000 > since }
        val deleted = if (page == 1) store.deleted.filterValues { it > since }.keys.toList() else emptyList()
        val total = changed.size
        val maxPage = maxOf(1, (total + store.searchPageSize - 1) / store.searchPageSize)
        return s.ok(
            mapOf(
                "status" to 200, "message" to "",
                "data" to Crypto.encrypt(
                    s.gson.toJson(mapOf("inserted" to inserted.map(::searchItem), "updated" to updated.map(::searchItem), "deleted" to deleted))
                ),
                "page" to page, "max_page" to maxPage, "total_items_count" to total,
            )
        )
    }

    private fun searchItem(post: JsonObject): Map<String, Any?> {
        val taxonomies = post.getAsJsonArray("taxonomies") ?: JsonArray()
        val media = post.getAsJsonArray("media")?.firstOrNull()?.asJsonObject
        return mapOf(
            "id" to post.id(),
            "title" to post.get("title").asString,
            "date" to post.get("creationDate").asLong,
            "creationDate" to post.get("creationDate").asLong,
            "iconUrl" to post.get("iconUrl")?.asString.orEmpty(),
            "type" to post.get("type").asString,
            "post_type" to post.get("post_type").asString,
            "taxonomies" to taxonomies,
            "categories" to taxonomies.map { it.asJsonObject }.filter { it.get("taxonomy").asString == "category" }.map { it.get("tax_id").asInt },
            "mediaDuration" to media?.get("duration")?.asString.orEmpty(),
            "post_web_views" to (store.views[post.id()] ?: 0),
        )
    }

    private fun viewed(req: Req): Reply {
        val id = req.required("id").toIntOrNull()
        val post = id?.let { store.postById(it) } ?: throw ApiError(404, "unknown_post", "No post with this id.")
        val count = (store.views[id] ?: 0) + 1
        store.views[id] = count
        return s.ok(mapOf("status" to 200, "message" to "Viewed.", "data" to mapOf("id" to id, "type" to post.get("post_type").asString, "views" to count)))
    }

    /** The data part is decrypted (and must be JSON) before it is kept. */
    private fun feedback(req: Req): Reply {
        val json = try {
            Crypto.decryptTwiceEncoded(req.required("data")).also { JsonParser.parseString(it).asJsonObject }
        } catch (e: ApiError) {
            throw e
        } catch (e: Exception) {
            throw ApiError(400, "bad_data", "The feedback could not be read.")
        }
        store.feedback += json to req.param("files")
        return s.ok(mapOf("status" to 200, "message" to "Thank you for your feedback."))
    }
}
