package net.torvomex.app.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import net.torvomex.app.R

/**
 * Shared by the push services: builds the notification for a received message.
 */
interface IMessageService {

    /**
     * A tap starts the app through its launcher activity; a post id goes along as the "post_id"
     * extra, which the main screen opens.
     */
    fun generateNotification(context: Context, title: String?, body: String?, postId: Int?): Notification {
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                postId?.let { putExtra("post_id", it.toString()) }
            }
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The post id as request code keeps one PendingIntent per post.
        val pendingIntent = PendingIntent.getActivity(context, postId ?: 0, intent, pendingIntentFlags)
        return NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
    }
}
