/*
 * Wraps one SharedPreferences instance behind overloaded put and get functions keyed by the string
 * constants below. Kotlin picks the overload from the value or default type, so a key must always
 * be read with the same type it was written with; reading an Int key through the Long get throws
 * ClassCastException. Every put opens its own editor and applies it, so several puts are separate
 * background disk writes.
 */
package net.torvomex.app.data

import android.content.SharedPreferences

class Preferences(private val sharedPreferences: SharedPreferences) {
    companion object {
        const val PREF_NEXT_ADS_TIME = "PREF_NEXT_ADS_TIME"
        const val PREF_VIDEO_PLAYBACK_SPEED = "PREF_VIDEO_PLAYBACK_SPEED"
        const val PREF_NEXT_SUBSCRIPTION_DIALOG_SHOW = "PREF_NEXT_SUBSCRIPTION_DIALOG_SHOW"
        const val PREF_NEXT_SUBSCRIPTION_DIALOG_TIME = "PREF_NEXT_SUBSCRIPTION_DIALOG_TIME"
        const val PREF_PUSH_NOTIFICATION = "PREF_PUSH_NOTIFICATION"

        /**
         * Stored data is keyed by the string value, not the constant name, so changing
         * "IS_DARK_THEME" or "sentTokenToServer" would leave earlier saved values unread.
         */
        const val IS_DARK_THEME_FORCE = "IS_DARK_THEME"

        const val AUTHORIZATION_TOKEN = "AUTHORIZATION_TOKEN"
        const val REFRESH_TOKEN = "REFRESH_TOKEN"
        const val AUTHORIZATION_ROLE = "AUTHORIZATION_ROLE"

        const val TERMS_POST_ID = "TERMS_POST_ID"
        const val IMPRESUM_POST_ID = "IMPRESUM_POST_ID"

        const val HAS_USER_SUBSCRIPTION = "HAS_USER_SUBSCRIPTION"
        const val USER_RATE_APP = "USER_RATE_APP"
        const val USER_RATE_APP_LATER_DATE = "USER_RATE_APP_LATER_DATE"

        const val LAST_UPDATE_SEARCH_DATE = "LAST_UPDATE_SEARCH_DATE"
        const val LAST_UPDATE_POSTS = "LAST_UPDATE_POSTS"
        const val FIRST_USER_LOGIN_DATE = "FIRST_USER_LOGIN_DATE"
        const val DEFAULT_VIDEO_QUALITY = "DEFAULT_VIDEO_QUALITY"
        const val LAST_UPDATE_MENU_TIME = "LAST_UPDATE_MENU_TIME"
        const val FCM_TOKEN = "FCM_TOKEN"
        const val SENT_TOKEN_TO_SERVER = "sentTokenToServer"

        const val REMOTE_CONFIG_CHANGELOG = "REMOTE_CONFIG_CHANGELOG"
        const val REMOTE_CONFIG_UPDATE_OPTIONAL_SHOWN_VERSION = "REMOTE_CONFIG_UPDATE_OPTIONAL_SHOWN_VERSION"
        const val REMOTE_CONFIG_LAST_UPDATE_VERSION = "REMOTE_CONFIG_LAST_UPDATE_VERSION"
    }


    fun put(key: String?, value: Long) {
        // apply() updates memory at once and writes to disk in the background, reporting no
        // failure to the caller.
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun put(key: String?, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun put(key: String?, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun put(key: String?, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun put(key: String?, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun get(key: String?, defaultValue: String?): String? {
        // Returns null only when the key is absent and defaultValue is null.
        return sharedPreferences.getString(key, defaultValue)
    }

    fun get(key: String?, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun get(key: String?, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun get(key: String?, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    fun get(key: String?, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun removeAll() {
        // Clears every key at once, including the auth tokens and the subscription flag.
        sharedPreferences.edit().clear().apply()
    }
}
