/*
 * Treats a non-empty token as signed in; clearing blanks all three auth values.
 */
@file:JvmName("AppDataKt")

package net.torvomex.app.data

fun AppData.isAuthorized() = authorizationToken.isNotEmpty()

fun AppData.clearAuthData() {
    saveRefreshToken("")
    saveAuthorizationToken("")
    saveAuthorizationRole("")
}
