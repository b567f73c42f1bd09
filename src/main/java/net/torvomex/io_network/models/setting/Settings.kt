/*
 * Read-only app configuration filled by Gson. Every property is nullable with a private setter, so
 * values come only from reflection-based parsing and stay null when a key is missing. Nested
 * APIActionType and Countly objects are built the same way. Only the APIActionType property uses
 * an explicit JSON key.
 */
package net.torvomex.io_network.models.setting

import com.google.gson.annotations.SerializedName

class Settings {
    var adMobHostName: String? = null
        private set

    var adUnitID: String? = null
        private set

    /**
     * Boolean? lets callers tell a missing flag (null) apart from an explicit false.
     */
    var checkAdMobAccessibility: Boolean? = null
        private set

    /**
     * The JSON key starts with a capital letter, unlike the Kotlin property, so the annotation is
     * needed for Gson to match it.
     */
    @SerializedName("APIActionType")
    var aPIActionType: APIActionType? = null
        private set

    /**
     * The spelling is the JSON key Gson matches, so renaming the property would stop it being
     * read.
     */
    var assosiatedPostQty: Int? = null
        private set
    var bookmarkEnabled: Boolean? = null
        private set

    var countly: Countly? = null
        private set

    var decryptPassword: String? = null
        private set

    var appName: String? = null
        private set

    var hidePlayButton: Boolean? = null
        private set

    var host: String? = null
        private set

    var showReleaseDate: Boolean? = null
        private set

    var showReleaseDateInFeed: Boolean? = null
        private set

    var navbarShadowColor: String? = null
        private set

    var playButtonColor: String? = null
        private set

    var playlistEnabled: Boolean? = null
        private set

    var progressViewColor: String? = null
        private set

    var pushNotificationEnabled: Boolean? = null
        private set

    var ratingURL: String? = null
        private set

    var schema: String? = null
        private set

    var searchResultsLoaded: Boolean? = null
        private set

    var shouldShowSlider: Boolean? = null
        private set

    var showAssosiatedPost: Boolean? = null
        private set

    var showHotPost: Boolean? = null
        private set

    var showMaxPostInFeed: Int? = null
        private set

    var showMaxSliderPost: Int? = null
        private set

    var showSliderPostInMainList: Boolean? = null
        private set

    var showWelcome: Boolean? = null
        private set

    var showWelcomeView: Boolean? = null
        private set

    var videoShouldStartAutomaticly: Boolean? = null
        private set

    var showPostAuthor: Boolean? = null
        private set

    var showLogoInDetail: Boolean? = null
        private set
}
