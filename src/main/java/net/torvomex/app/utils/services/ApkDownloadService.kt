package net.torvomex.app.utils.services

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import net.torvomex.app.R

/**
 * Downloads an update APK through DownloadManager into the public Downloads folder; the system
 * notification stays after completion, so the user can open the file to install it.
 */
class ApkDownloadService(private val context: Context) {

    companion object {
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
        private const val DEFAULT_FILE_NAME = "update.apk"
    }

    fun enqueueDownload(url: String): Long {
        val uri = Uri.parse(url)
        val fileName = uri.lastPathSegment?.takeIf { it.endsWith(".apk") } ?: DEFAULT_FILE_NAME
        val request = DownloadManager.Request(uri)
            .setTitle(context.getString(R.string.app_name))
            .setMimeType(APK_MIME_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return downloadManager.enqueue(request)
    }
}
