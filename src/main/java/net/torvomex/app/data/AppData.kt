/*
 * Gives the app typed, named access to its persisted settings, timestamps, remote-config values
 * and sign-in tokens. Each property getter reads one Preferences key with a fixed default, and the
 * matching save function writes that same key with the same type, so each pair shares one stored
 * value and nothing is cached here. The Preferences instance comes from Koin, so a Preferences
 * definition must be registered before any property is first read. Writes go through
 * Preferences.put, which applies them in the background, yet a read right after a save already
 * sees the new value.
 */
package net.torvomex.app.data

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppData: KoinComponent {
    /**
     * Resolved lazily on first access, not when AppData is constructed.
     */
    private val preferences: Preferences by inject()

    companion object {
        // Not read or written in this class; authorizationRole returns only what
        // saveAuthorizationRole stored, or an empty string.
        const val AUTHORIZATION_ROLE_ANONYMOUS = "AUTHORIZATION_ROLE_ANONYMOUS"
    }

    /**
     * Returns 3 until a speed has been saved; the value is stored as an Int, so it must not be
     * written through another put overload.
     */
    val videoPlayBackSpeed:Int
        get() = preferences.get(Preferences.PREF_VIDEO_PLAYBACK_SPEED, 3)
    fun saveVideoPlayBackSpeed(playBackSpeedValue: Int) = preferences.put(Preferences.PREF_VIDEO_PLAYBACK_SPEED, playBackSpeedValue)

    val nextSubscriptionDialogShow:Boolean
        get() = preferences.get(Preferences.PREF_NEXT_SUBSCRIPTION_DIALOG_SHOW, false)
    fun saveNextSubscriptionDialogShow(nextSubscriptionShow: Boolean) = preferences.put(Preferences.PREF_NEXT_SUBSCRIPTION_DIALOG_SHOW, nextSubscriptionShow)

    /**
     * Like the other Long timestamps here, this reads 0L until it is first saved.
     */
    val nextSubscriptionDialogTime:Long
        get() = preferences.get(Preferences.PREF_NEXT_SUBSCRIPTION_DIALOG_TIME, 0L)
    fun saveNextSubscriptionDialogTime(nextSubscriptionTime: Long) = preferences.put(Preferences.PREF_NEXT_SUBSCRIPTION_DIALOG_TIME, nextSubscriptionTime)

    val sentTokenToServer:Boolean
        get() = preferences.get(Preferences.SENT_TOKEN_TO_SERVER, false)
    fun saveSentTokenToServer(sentTokenToServer: Boolean) = preferences.put(Preferences.SENT_TOKEN_TO_SERVER, sentTokenToServer)

    /**
     * Unlike the other flags, push notifications read as enabled (true) until a value is saved.
     */
    val pushNotificationsEnabled:Boolean
        get() = preferences.get(Preferences.PREF_PUSH_NOTIFICATION, true)
    fun savePushNotificationsEnabled(pushNotification: Boolean) = preferences.put(Preferences.PREF_PUSH_NOTIFICATION, pushNotification)

    val lastUpdateSearchData:Long
        get() = preferences.get(Preferences.LAST_UPDATE_SEARCH_DATE, 0L)
    fun saveLastUpdateSearchData(lastUpdateSearchData: Long) = preferences.put(Preferences.LAST_UPDATE_SEARCH_DATE, lastUpdateSearchData)

    val lastUpdatePosts:Long
        get() = preferences.get(Preferences.LAST_UPDATE_POSTS, 0L)
    fun saveLastUpdatePosts(lastUpdatePosts: Long) = preferences.put(Preferences.LAST_UPDATE_POSTS, lastUpdatePosts)

    val userRateDone:Boolean
        get() = preferences.get(Preferences.USER_RATE_APP, false)
    fun saveUserRateDone(rated: Boolean) = preferences.put(Preferences.USER_RATE_APP, rated)

    val userRateAppLaterDate:Long
        get() = preferences.get(Preferences.USER_RATE_APP_LATER_DATE, 0L)
    fun saveUserRateAppLaterDate(timestamp: Long) = preferences.put(Preferences.USER_RATE_APP_LATER_DATE, timestamp)


    val firstUserLoginDate:Long
        get() = preferences.get(Preferences.FIRST_USER_LOGIN_DATE, 0L)
    fun saveFirstUserLoginDate(timestamp: Long) = preferences.put(Preferences.FIRST_USER_LOGIN_DATE, timestamp)

    val defaultVideoQuality:String
        get() = preferences.get(Preferences.DEFAULT_VIDEO_QUALITY, "").toString()
    fun saveDefaultVideoQuality(quality: String) = preferences.put(Preferences.DEFAULT_VIDEO_QUALITY, quality)

    val lastUpdateMenuTime:Long
        get() = preferences.get(Preferences.LAST_UPDATE_MENU_TIME, 0L)
    fun saveLastUpdateMenuTime(timestamp: Long) = preferences.put(Preferences.LAST_UPDATE_MENU_TIME, timestamp)

    /**
     * The String get returns String?, and toString() makes it non-null; saving null through this
     * setter removes the key in SharedPreferences, so the getter then falls back to the empty
     * default instead of returning null.
     */
    val fcmToken:String
        get() = preferences.get(Preferences.FCM_TOKEN, "").toString()
    fun saveFcmToken(version: String?) = preferences.put(Preferences.FCM_TOKEN, version)

    val changelog:String
        get() = preferences.get(Preferences.REMOTE_CONFIG_CHANGELOG, "").toString()
    fun saveChangelog(releaseNotes: String?) = preferences.put(Preferences.REMOTE_CONFIG_CHANGELOG, releaseNotes)

    val lastUpdateOptionVersion:String
        get() = preferences.get(Preferences.REMOTE_CONFIG_UPDATE_OPTIONAL_SHOWN_VERSION, "").toString()
    fun saveLastUpdateOptionVersion(version: String?) = preferences.put(Preferences.REMOTE_CONFIG_UPDATE_OPTIONAL_SHOWN_VERSION, version)

    /**
     * Unlike the other String values, this defaults to "0" rather than an empty string when
     * nothing has been saved.
     */
    val lastUpdateAppVersion:String
        get() = preferences.get(Preferences.REMOTE_CONFIG_LAST_UPDATE_VERSION, "0").toString()
    fun saveLastUpdateAppVersion(version: String?) = preferences.put(Preferences.REMOTE_CONFIG_LAST_UPDATE_VERSION, version)

    val nextAdsTime:Long
        get() = preferences.get(Preferences.PREF_NEXT_ADS_TIME, 0L)
    fun saveNextAdsTimestamp(nextAdsTime: Long) = preferences.put(Preferences.PREF_NEXT_ADS_TIME, nextAdsTime)

    val purchasedSubscription:Boolean
        get() = preferences.get(Preferences.HAS_USER_SUBSCRIPTION, false)
    fun savePurchasedSubscription(hasSubscription: Boolean) = preferences.put(Preferences.HAS_USER_SUBSCRIPTION, hasSubscription)

    val isDarkThemeForce:Boolean
        get() = preferences.get(Preferences.IS_DARK_THEME_FORCE, false)
    fun setIsDarkThemeForce(value: Boolean) = preferences.put(Preferences.IS_DARK_THEME_FORCE, value)


    //Auth data
    val authorizationToken:String
        get() = preferences.get(Preferences.AUTHORIZATION_TOKEN, "").toString()
    /**
     * The token and role getters read an empty string when nothing is stored, which isAuthorized
     * treats as signed out.
     */
    fun saveAuthorizationToken(value: String) = preferences.put(Preferences.AUTHORIZATION_TOKEN, value)

    val refreshToken:String
        get() = preferences.get(Preferences.REFRESH_TOKEN, "").toString()
    fun saveRefreshToken(value: String) = preferences.put(Preferences.REFRESH_TOKEN, value)

    val authorizationRole:String
        get() = preferences.get(Preferences.AUTHORIZATION_ROLE, "").toString()
    fun saveAuthorizationRole(value: String) = preferences.put(Preferences.AUTHORIZATION_ROLE, value)

}
