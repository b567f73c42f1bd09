/*
 * Syncs this device's FCM push token with the backend on JobIntentService's worker thread.
 * onHandleWork fetches the token blocking, then posts it for ACTION_REFRESH_TOKEN, deletes it for
 * ACTION_DELETE_TOKEN, and for any other action posts it only while it is unsent and pushes are
 * enabled. Each repository call is awaited with a latch, and its success writes both AppData
 * flags.
 */
package net.torvomex.app.push.fcm

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import net.torvomex.app.data.AppData
import net.torvomex.repository.repositories.FcmRepository
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.concurrent.CountDownLatch

/**
 * Syncs this device's FCM push token with the backend; the intent action decides whether the token
 * is sent or deleted.
 */
class FirebaseRegistrationIntentService : JobIntentService() {

    private val repository: FcmRepository by inject()
    private val appData: AppData by inject()

    override fun onHandleWork(intent: Intent) {
        Timber.i("onHandleWork")
        // If the token cannot be fetched, the work ends with nothing sent and no flags changed.
        val token = try {
            Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: Exception) {
            Timber.e(e)
            return
        }
        if ("ACTION_REFRESH_TOKEN" == intent.action) {
            sendFCMToken(token)
        } else if ("ACTION_DELETE_TOKEN" == intent.action) {
            deleteFCMToken(token)
        } else {
            // On success, sentTokenToServer becomes true, so this branch posts at most once; a
            // failed post leaves it false, so a later run tries again.
            if (!appData.sentTokenToServer && appData.pushNotificationsEnabled) {
                sendFCMToken(token)
            }
        }
    }

    /**
     * Send the FCM token to the backend.
     */
    private fun sendFCMToken(token: String?) {
        if (token == null)
            return

        // The job counts as finished once onHandleWork returns, so the latch holds it until the
        // subscribe callback has run.
        val done = CountDownLatch(1)
        repository.postToken("android", token, "App_Version:0.1.22")
            .subscribe(
                {
                    Timber.d("FCM token sent successfully")
                    appData.savePushNotificationsEnabled(true)
                    appData.saveSentTokenToServer(true)
                    done.countDown()
                },
                { error ->
                    Timber.e(error)
                    // The latch is released on error too; otherwise await would block the worker
                    // forever.
                    done.countDown()
                }
            )
        done.await()
    }

    /**
     * Delete the FCM token from the backend.
     */
    private fun deleteFCMToken(token: String?) {
        if (token == null)
            return
        val done = CountDownLatch(1)
        repository.deleteToken("android", token)
            .subscribe(
                {
                    Timber.d("FCM token deleted successfully")
                    appData.savePushNotificationsEnabled(false)
                    appData.saveSentTokenToServer(false)
                    done.countDown()
                },
                { error ->
                    Timber.e(error)
                    done.countDown()
                }
            )
        done.await()
    }

    companion object {

        private const val JOB_ID = 1001

        fun enqueueWork(context: Context?, work: Intent) {
            // A null context enqueues nothing.
            context?.let {
                enqueueWork(it, FirebaseRegistrationIntentService::class.java, JOB_ID, work)
            }
        }
    }
}
