/*
 * Handles HMS push callbacks. For an incoming message it shows a notification only when the
 * message has a notification payload and push is enabled. When HMS issues a new token it starts
 * HMSRegistrationIntentService with the refresh action.
 */
package net.torvomex.app.push.hms

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import net.torvomex.app.data.AppData
import net.torvomex.app.push.IMessageService
import org.koin.android.ext.android.inject
import timber.log.Timber

class HmsMessagingService : HmsMessageService(), IMessageService {

    private val appData: AppData by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.e("HmsMessageService onMessageReceived token:${remoteMessage}")
        remoteMessage.notification?.let {
            // A missing post_id gives a null postId; a value that is not numeric makes toInt
            // throw.
            val postId = remoteMessage.dataOfMap["post_id"] as String?
            showPushNotification(it,postId?.toInt())
        }
    }


    private fun showPushNotification(message: RemoteMessage.Notification, postId: Int?) {
        // The setting is checked when the message arrives, so turning push off hides messages
        // already in transit.
        if (appData.pushNotificationsEnabled) {
            val notification = generateNotification(this, message.title, message.body, postId)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // With one fixed id, each new notification replaces the previous one still shown.
            notificationManager.notify(32141, notification)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.e("HmsMessageService receive token")
        // With push turned off the token stays off the server; turning push on sends a fresh one.
        if (!appData.pushNotificationsEnabled) return
        // The received token is not passed on; the service asks HMS for a token again itself.
        val intent = Intent(this, HMSRegistrationIntentService::class.java)
        intent.action = "ACTION_REFRESH_TOKEN"
        HMSRegistrationIntentService.enqueueWork(this, intent)
    }


    override fun onTokenError(error: Exception) {
        super.onTokenError(error)
        Timber.e(error,"HmsMessageService onTokenError")
    }

}
