/*
 * Receives an update check's results: release notes, then either update details with type and
 * store URLs, or no-update.
 */
package net.torvomex.app.utils.services

interface OnUpdateNeededListener {
    fun onUpdateNeeded(updateUrl: String,
                       updateDescription: String,
                       type: AppUpdateType,
                       alternativeUpdateUrl: String,
                       newVersion: String? = null)

    fun onReleaseNotesAcquired(releaseNotes: String)

    fun onUpdateNotNeeded()
}
