// Replacement of the site's own server for runs and tests (not the real server): accounts and
// tokens (login, refresh, registration, user, nickname, password, reset link, deletion).
package net.torvomex.server

import net.torvomex.app.ui.authorization.forgot_password.ForgotPasswordFragment.Companion.RESET_PASSWORD_LINK_PREFIX

internal class AccountRoutes(private val s: SiteServer) {
    private val store get() = s.store

    val routes = listOf(
        Route("POST", "auth-server/oauth/token") { token(it) },
        Route("POST", "wp-json/lvjsonapi/register") { register(it) },
        Route("GET", "auth-server/user") { req ->
            s.ok(mapOf("message" to "", "success" to true, "data" to userJson(s.user(req))))
        },
        Route("GET", "wp-json/torvomex/v1/member/{user_id}") { req ->
            s.user(req)
            val member = store.users.firstOrNull { it.id.toString() == req.path("user_id") }
                ?: throw ApiError(404, "unknown_member", "No member with this id.")
            s.ok(mapOf("message" to "", "success" to true, "user" to userJson(member)))
        },
        Route("PATCH", "wp-json/lvjsonapi/user") { changeNickname(it) },
        Route("POST", "wp-json/lvjsonapi/change-password") { changePassword(it) },
        Route("POST", "wp-json/lvjsonapi/send-reset-password-link") { sendResetLink(it) },
        Route("POST", "wp-json/lvjsonapi/reset-password") { resetPassword(it) },
        Route("DELETE", "wp-json/lvjsonapi/user/delete") { req ->
            val user = s.user(req)
            store.users.remove(user)
            store.accessTokens.values.removeIf { it.first == user.id }
            store.refreshTokens.values.removeIf { it == user.id }
            store.playlists.remove(user.id)
            store.bookmarks.remove(user.id)
            s.ok(mapOf("status" to 200, "message" to "Your account has been deleted."))
        },
    )

    /** Login (login or e-mail, password) or refresh (refresh_token); both need the client_secret. */
    private fun token(req: Req): Reply {
        req.required("client_secret")
        val refresh = req.param("refresh_token")
        val user = if (refresh != null) {
            val id = store.refreshTokens.remove(refresh) ?: throw ApiError(401, "invalid_grant", "The refresh token is invalid or expired.")
            store.users.first { it.id == id }
        } else {
            val login = req.required("login")
            val password = req.required("password")
            store.users.firstOrNull { (it.login.equals(login, true) || it.email.equals(login, true)) && it.passwordHash == store.hash(password) }
                ?: throw ApiError(403, "invalid_credentials", "Wrong login or password.")
        }
        return tokensFor(user, "Signed in.")
    }

    private fun tokensFor(user: User, message: String): Reply {
        val access = store.newToken()
        val refresh = store.newToken()
        store.accessTokens[access] = user.id to System.currentTimeMillis() + TOKEN_LIFETIME_S * 1000
        store.refreshTokens[refresh] = user.id
        return s.ok(
            mapOf(
                "message" to message, "success" to true,
                "data" to mapOf("token_type" to "Bearer", "expires_in" to TOKEN_LIFETIME_S, "access_token" to access, "refresh_token" to refresh),
            )
        )
    }

    private fun register(req: Req): Reply {
        val login = req.required("user_login")
        val email = req.required("user_email")
        val password = req.required("user_pass")
        if (store.users.any { it.login.equals(login, true) }) throw ApiError(400, "existing_user_login", "Sorry, that nickname is already taken.")
        if (store.users.any { it.email.equals(email, true) }) throw ApiError(400, "existing_user_email", "Sorry, that e-mail address is already used.")
        return tokensFor(store.addUser(login, email, password), "Registered.")
    }

    private fun changeNickname(req: Req): Reply {
        val user = s.user(req)
        val newLogin = req.required("user_new_login")
        if (!user.email.equals(req.required("user_email"), true) || user.passwordHash != store.hash(req.required("user_password")))
            return s.ok(mapOf("success" to false, "message" to "Wrong password. Please enter a valid one."))
        if (store.users.any { it !== user && it.login.equals(newLogin, true) })
            return s.ok(mapOf("success" to false, "message" to "Unfortunately, this nickname is already taken. Please choose a different nickname."))
        user.login = newLogin
        user.nicename = newLogin
        return s.ok(mapOf("success" to true, "message" to "Nickname changed."))
    }

    private fun changePassword(req: Req): Reply {
        val user = s.user(req)
        if (user.passwordHash != store.hash(req.required("current-password")))
            throw ApiError(403, "wrong_password", "The current password is wrong.")
        val new = req.required("new-password")
        if (new != req.required("new-password-confirm")) throw ApiError(400, "password_mismatch", "The new passwords do not match.")
        user.passwordHash = store.hash(new)
        return s.ok(mapOf("status" to 200, "message" to "Password changed."))
    }

    /** Issues a new key (older keys of the login stop working) and "mails" the reset link, in the form the app opens. */
    private fun sendResetLink(req: Req): Reply {
        val email = req.required("user_email")
        val user = store.users.firstOrNull { it.email.equals(email, true) }
            ?: return s.ok(mapOf("success" to false, "message" to "There is no account with this e-mail address."))
        store.resetKeys.filter { it.login == user.login }.forEach { it.used = true }
        val key = ResetKey(user.login, store.newToken().take(20), System.currentTimeMillis()).also { store.resetKeys += it }
        store.outbox += SentMail(user.email, user.login, key.key, "${RESET_PASSWORD_LINK_PREFIX}?login=${user.login}&key=${key.key}")
        return s.ok(mapOf("success" to true, "message" to "The reset link has been sent to your e-mail."))
    }

    /** A key works once, within a day, and only while it is the login's newest. */
    private fun resetPassword(req: Req): Reply {
        val login = req.required("login")
        val key = store.resetKeys.firstOrNull { it.login == login && it.key == req.required("key") }
            ?: return s.ok(mapOf("success" to false, "message" to "Invalid password reset key."))
        if (key.used || System.currentTimeMillis() - key.createdAt > KEY_LIFETIME_MS)
            return s.ok(mapOf("success" to false, "message" to EXPIRED))
        val password = req.required("password")
        if (password != req.required("password-confirm")) return s.ok(mapOf("success" to false, "message" to "The passwords do not match."))
        val user = store.users.firstOrNull { it.login == login } ?: return s.ok(mapOf("success" to false, "message" to EXPIRED))
        key.used = true
        user.passwordHash = store.hash(password)
        return s.ok(mapOf("success" to true, "message" to "Your password has been changed."))
    }

    /**
     * Every member's record names the site's subscription and manage pages; its state comes from
     * the member's no-ads billing, and without one it is not active (no id, no dates, ads shown).
     */
    private fun userJson(u: User): Map<String, Any?> {
        val noAds = u.noAds
        val plan = noAds?.planId ?: store.subscriptionPlans[0].asJsonObject.get("planId").asString
        val start = noAds?.start ?: 0L
        val end = noAds?.let { it.start + MONTH_S } ?: 0L
        return mapOf(
            "ID" to u.id, "user_email" to u.email, "user_login" to u.login, "user_nicename" to u.nicename,
            "user_registered" to u.registered, "roles" to u.roles, "priority_role" to u.roles.first(),
            "subscription" to mapOf(
                "subscribe" to "${s.baseUrl}subscription?member=${u.id}",
                "subscription_account" to "${s.baseUrl}subscription/manage?member=${u.id}", "productName" to plan,
                "subscription_id" to noAds?.purchaseToken.orEmpty(), "subscription_collection_method" to "charge_automatically",
                "subscription_customer" to u.id.toString(), "planId" to plan, "quantity" to 1,
                "start_date_timestamp" to start, "start_date" to noAds?.let { Store.gmt(start * 1000) }.orEmpty(),
                "end_date_timestamp" to end, "end_date" to noAds?.let { Store.gmt(end * 1000) }.orEmpty(),
                "isAddsDisabled" to (noAds?.status == "running"),
            ),
            "global_subscription" to mapOf("subscription" to noAds?.let(::state), "donation_monthly" to u.monthlySupport?.let(::state)),
        )
    }

    private fun state(b: Billing) = mapOf("price" to b.price, "currency" to b.currency, "subscription_status" to b.status)

    companion object {
        /** The text the app's set-new-password screen matches for an expired link. */
        const val EXPIRED = "Password reset time is expired."
        const val TOKEN_LIFETIME_S = 3600
        const val KEY_LIFETIME_MS = 24 * 3600 * 1000L
        const val MONTH_S = 30 * 24 * 3600L
    }
}
