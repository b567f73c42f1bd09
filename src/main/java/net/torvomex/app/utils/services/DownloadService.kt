/*
 * Starts system DownloadManager downloads into the public Podcasts directory and reports each
 * finished URL on downloadedEvent. downloadFile turns away empty or already tracked URLs. It then
 * records a DownloadingItem, registers that item's own completion receiver and enqueues the
 * request. Last, it stores the id that enqueue returns on the item. When a completion broadcast
 * carries that id, the receiver drops the item, unregisters itself and emits the URL, so each item
 * lives from downloadFile until its completion or enqueue failure.
 */
package net.torvomex.app.utils.services

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.torvomex.app.R

class DownloadService(val context: Context) {

    companion object {
        /**
         * Serves both as the folder created if absent and as the sub-path handed to the request.
         */
        private val APP_MEDIA_DIRECTORY = Environment.DIRECTORY_PODCASTS
    }

    /**
     * Notify when some url is downloaded
     */
    val downloadedEvent = MutableSharedFlow<String>()

    /**
     * Emission is launched here because onReceive cannot suspend; a shared flow with no replay
     * delivers a URL only to collectors active at that moment.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * Holds one entry per URL in progress; membership by URL is the duplicate check.
     */
    private val downloadingItems = mutableListOf<DownloadingItem>()

    fun downloadFile(url: String?, name: String) {
        if (url.isNullOrEmpty()) return
        // A second call with the same URL before completion starts nothing.
        if (isDownloading(url)) return
        // The item is listed before registering and enqueuing, which is why the failure path must
        // remove it again.
        val thisDownloadingItem = createDownloadingItem(url)
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Exported: the completion broadcast comes from the system's DownloadManager.
        context.registerReceiver(
            thisDownloadingItem.completionReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            Context.RECEIVER_EXPORTED
        )
        // Any failure from parsing through enqueue undoes the listing and registration, then
        // rethrows, so the same URL can be requested again.
        try {
            val uri = Uri.parse(url)
            val subPath: String = APP_MEDIA_DIRECTORY
            val destinationFolder = Environment.getExternalStoragePublicDirectory(subPath)
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs()
            }
            // The extension is everything from the last '.' in the URL's last path segment,
            // e.g. ".../ep12.mp3?x=1" gives ".mp3". A segment with no '.' gives no extension.
            val lastSegment: String = uri.lastPathSegment.orEmpty()
            val fileExtension: String = if ('.' in lastSegment) lastSegment.substring(lastSegment.lastIndexOf('.')) else ""
            // Saved as name plus extension, e.g. name "Ep 12" with ".mp3" gives "Ep 12.mp3" under
            // Podcasts; not allowed over roaming.
            val request = DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(context.getString(R.string.app_name))
                .setDescription(String.format(context.getString(R.string.notification_downloading), name))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(subPath, "$name$fileExtension")
            // Until this assignment the item's id stays at its initial -1.
            thisDownloadingItem.downloadId = downloadManager.enqueue(request)
        } catch (e: Exception) {
            downloadingItems.remove(thisDownloadingItem)
            context.unregisterReceiver(thisDownloadingItem.completionReceiver)
            throw e
        }
    }

    /**
     * Matching is exact string equality, so URLs differing only in their query count as separate
     * downloads.
     */
    private fun isDownloading(urlPath: String?): Boolean {
        if (urlPath == null) return false
        return downloadingItems.any { it.url == urlPath }
    }

    /**
     * The receiver captures only urlPath and finds its item by URL when the broadcast arrives.
     */
    private fun createDownloadingItem(urlPath: String): DownloadingItem {
        val thisDownloadingItem = DownloadingItem(
            url = urlPath,
            completionReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Every download's completion reaches every receiver: only this item's id counts.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadingItems.firstOrNull { it.url == urlPath }?.downloadId) return
                    downloadingItems.removeIf { it.url == urlPath }
                    // Unregistering here makes the receiver fire at most once.
                    this@DownloadService.context.unregisterReceiver(this)
                    coroutineScope.launch { downloadedEvent.emit(urlPath) }
                }
            }
        )
        this.downloadingItems.add(thisDownloadingItem)
        return thisDownloadingItem
    }

}

/**
 * downloadId is declared in the body, so equals and remove compare only url and receiver.
 */
private data class DownloadingItem(
    val url: String,
    val completionReceiver: BroadcastReceiver
) {
    var downloadId: Long = -1L
}
