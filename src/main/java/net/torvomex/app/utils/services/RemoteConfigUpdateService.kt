/*
 * Compares the installed version name with a version read from Firebase Remote Config and reports
 * the result to an OnUpdateNeededListener. getAppVersion reduces the installed name to a
 * comparable string. check reads the remote keys and first sends release notes. It then calls
 * either onUpdateNeeded with the matched update type or onUpdateNotNeeded. It triggers no fetch
 * itself and uses whatever values Remote Config holds when called.
 */
package net.torvomex.app.utils.services

import android.content.Context
import io.github.g00fy2.versioncompare.Version
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import timber.log.Timber

class RemoteConfigUpdateService(private val context: Context) {

    companion object {
        const val ANDROID_UPDATE_DESCRIPTION = "android_update_description"
        const val ANDROID_UPDATE_CURRENT_VERSION = "android_update_current_version"
        const val ANDROID_UPDATE_STORE_URL = "android_update_store_url"
        const val ANDROID_ALTERNATIVE_UPDATE_STORE_URL = "android_alternative_update_store_url"
        const val ANDROID_UPDATE_TYPE = "android_update_type"
        const val ANDROID_UPDATE_CHANGELOG = "android_update_changelog"
        /**
         * Gives the cleaned name, the raw name if the regex step throws, or the initial value if
         * reading package info fails.
         */
        fun getAppVersion(context: Context): String {
            var appVersion = ""
            try {
                val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                try {
                    // Letters and any hyphenated suffix are stripped before comparison, e.g. "1.4.2-beta"
                    // becomes "1.4.2".
                    val pattern = "-.*|[a-zA-Z]"
                    // Removes a hyphen with all that follows and every letter, e.g. "v3.1" becomes
                    // "3.1".
                    appVersion = version.replace(pattern.toRegex(), "")
                } catch (e: Throwable) {
                    Timber.e(e)
                    return version
                }
                Timber.i(appVersion)
            } catch (e: Throwable) {
                Timber.e(e)
            }
            return appVersion
        }
    }

    fun check(onUpdateNeededListener: OnUpdateNeededListener) {
        Timber.d("check")
        val remoteConfig = Firebase.remoteConfig
        val remoteAppVersion = Version(remoteConfig.getString(ANDROID_UPDATE_CURRENT_VERSION))
        val appVersion = Version(getAppVersion(context))
        Timber.d("remoteAppVersion ${remoteAppVersion.originalString}")
        Timber.d("appVersion ${appVersion.originalString}")
        // Turns each two-character backslash-n sequence from the remote text into a real line
        // break.
        val releaseNotes = remoteConfig.getString(ANDROID_UPDATE_CHANGELOG)
                            .replace("\\n", "\n")
        // Notes go out only when installed and remote versions match; otherwise an empty string is
        // sent, so the listener gets exactly one notes call before the outcome call.
        if (remoteAppVersion.isEqual(appVersion)) {
            onUpdateNeededListener.onReleaseNotesAcquired(releaseNotes)
        } else {
            onUpdateNeededListener.onReleaseNotesAcquired("")
        }
        // Only a strictly higher remote version counts; remote 1.4 against installed 1.5 reports
        // no update.
        if (remoteAppVersion.isHigherThan(appVersion)) {
            val updateDescription = remoteConfig.getString(ANDROID_UPDATE_DESCRIPTION)
            val updateUrl = remoteConfig.getString(ANDROID_UPDATE_STORE_URL)
            val alternativeUpdateUrl = remoteConfig.getString(ANDROID_ALTERNATIVE_UPDATE_STORE_URL)
            val appUpdateType = remoteConfig.getString(ANDROID_UPDATE_TYPE)
            // The raw remote string is matched against each type's value; anything unmatched still
            // reports an update, typed UNKNOWN.
            if (appUpdateType == AppUpdateType.FORCED.value) {
                Timber.d("Update status FORCED")
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateDescription, AppUpdateType.FORCED, alternativeUpdateUrl)
            } else if (appUpdateType == AppUpdateType.REQUIRED.value) {
                Timber.d("Update status REQUIRED")
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateDescription, AppUpdateType.REQUIRED, alternativeUpdateUrl)
            } else if (appUpdateType == AppUpdateType.OPTIONAL.value) {
                Timber.d("Update status OPTIONAL")
                // Only this branch passes the remote version as newVersion; the others leave it
                // null.
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateDescription, AppUpdateType.OPTIONAL, alternativeUpdateUrl, remoteAppVersion.originalString)
            } else {
                Timber.d("Update status UNKNOWN")
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateDescription, AppUpdateType.UNKNOWN, alternativeUpdateUrl)
            }
        } else {
            onUpdateNeededListener.onUpdateNotNeeded()
        }
    }
}
