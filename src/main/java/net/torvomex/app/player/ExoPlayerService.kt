/*
 * Hosts one ExoPlayer instance in a bound service and keeps it in the foreground through the
 * player notification. A client binds, and the bind intent sets the media intent type. It then
 * gets the service through LocalBinder and calls initializePlayer, which releases any previous
 * player, builds a new one and attaches a notification manager to it. Posting the notification
 * promotes the service to the foreground, and cancelling it stops the service. onDestroy detaches
 * and releases both.
 */
package net.torvomex.app.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import net.torvomex.app.R
import net.torvomex.app.data.enums.MediaIntentType

class ExoPlayerService : Service() {
    private val binder = LocalBinder()
    var player: SimpleExoPlayer? = null
        private set
    private var playerNotificationManager: PlayerNotificationManager? = null
    private var mediaIntentType: MediaIntentType = MediaIntentType.POST
    /**
     * False when no player has been built yet.
     */
    val isPlaying: Boolean
        get() = player != null && player!!.isPlaying

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /**
     * Builds a fresh player with the given items and then posts the foreground notification, whose
     * tap opens the screen with [tapExtras].
     */
    fun initializePlayer(media: List<MediaData>, tapExtras: Bundle? = null) {
        // The old player is released before being replaced so its resources are not left held.
        player?.release()
        player = SimpleExoPlayer.Builder(this).build().also { it.addMediaItems(media.toMediaItems()) }
        // Runs after the field is assigned, because initForeground attaches the notification
        // manager to the current player.
        initForeground(media, tapExtras)
    }
    /**
     * Replaces the playlist of the existing player, and does nothing before initializePlayer.
     */
    fun setMediaItems(media: List<MediaData>) {
        player?.setMediaItems(media.toMediaItems())
    }

    private fun initForeground(media: List<MediaData>, tapExtras: Bundle?) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; IMPORTANCE_MIN keeps the player
        // notification unobtrusive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "Torvomex"
            val importance = NotificationManager.IMPORTANCE_MIN
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = "Torvomex Player"
            mChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(mChannel)


        }

        // The adapter captures mediaIntentType now, so onBind must have set it before
        // initializePlayer for the tap target to match.
        playerNotificationManager = PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID, DescriptionAdapter(this, mediaIntentType, tapExtras))
                .setSmallIconResourceId(R.drawable.ic_notification)
                .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                        // Uses the same notification id, so the foreground notification and the
                        // player notification are one.
                        startForeground(notificationId, notification)
                    }
                    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                        stopSelf()
                    }
                })
                .build()

        playerNotificationManager?.setPlayer(player)
    }

    override fun onBind(intent: Intent?): IBinder {
        intent?.let {
            // Overwritten on every bind.
            mediaIntentType = it.getSerializableExtra("media_intent_type") as MediaIntentType
        }
        return binder
    }

    override fun onDestroy() {
        // The manager is detached before the player is released, so it stops observing a player
        // that is being torn down.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = null
        player?.release()
        player = null
        super.onDestroy()
    }
    inner class LocalBinder : Binder() {
        fun getService(): ExoPlayerService {
            return this@ExoPlayerService
        }
    }
    companion object {
        const val CHANNEL_ID = "exoChannel"
        const val NOTIFICATION_ID = 7878
    }
}
