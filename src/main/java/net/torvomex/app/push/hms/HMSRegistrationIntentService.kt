/*
 * Gets this device's HMS push token and registers it with the backend or removes it, depending on
 * the intent's action. onHandleWork picks the branch, and reading the token property asks HMS for
 * a fresh token. The token is null outside the Huawei flavor or after an ApiException, and sending
 * or deleting then does nothing. Send and delete block the worker thread on a latch until the
 * repository reports a result. Only a successful result updates the two AppData flags, which the
 * default branch checks.
 */
package net.torvomex.app.push.hms

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import java.io.IOException
import java.util.concurrent.CountDownLatch
import net.torvomex.app.Flavor
import net.torvomex.app.data.AppData
import net.torvomex.repository.repositories.FcmRepository
import org.koin.android.ext.android.inject
import timber.log.Timber

class HMSRegistrationIntentService : JobIntentService() {

    private val repository: FcmRepository by inject()
    private val appData: AppData by inject()

    override fun onCreate() {
        super.onCreate()
        Timber.i("onCreate")
    }

    override fun onHandleWork(intent: Intent) {
        Timber.i("onHandleWork")
        try {
            if ("ACTION_REFRESH_TOKEN" == intent.action) {
                // Each read of token runs the getter below, so every branch makes its own HMS
                // request.
                sendHMSToken(token)
            } else if ("ACTION_DELETE_TOKEN" == intent.action) {
                deleteHMSToken(token)
            } else {
                // Any other action, including none, posts only while the token is not yet
                // registered and push is enabled, so repeated starts after a success make no
                // network call.
                if (!appData.sentTokenToServer && appData.pushNotificationsEnabled) {
                    sendHMSToken(token)
                }
            }
        } catch (e: IOException) {
            // ApiException is handled inside the token getter, so this catch only sees IOException
            // from the work itself.
            Timber.e(e)
        }
    }

    // Only the Huawei build fetches an HMS token
    private val token: String?
        private get() {
            // Returning null here turns sendHMSToken and deleteHMSToken into no-ops on other
            // flavors.
            if (!Flavor.isHuaweiFlavor())
                return null
            var token: String? = null
            try {
                Log.e("TOKEN", "=============================================================================")
                // The app id comes from the AGConnect configuration and is passed to the token
                // request below.
                val appId: String = AGConnectOptionsBuilder().build(this).getString("client/app_id")
                Timber.i("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! HMS appId: $appId")
                Log.e("TOKEN", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! HMS appId: $appId")
                token = HmsInstanceId.getInstance(this).getToken(appId, "HCM")
                Timber.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! HMS token received")
                Log.e("TOKEN", "HMS token received")
                Log.e("TOKEN", "=============================================================================")
            } catch (e: ApiException) {
                // On failure token stays null, so the caller skips the backend call.
                Timber.e(e,"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! HMS Error ${e.message} ")
                Log.e("TOKEN", "=============================================================================")
            }

            return token
        }


    /**
     * Send the HMS token to the backend.
     *
     * @param token The new token.
     */
    private fun sendHMSToken(token: String?) {

        Timber.d("============================START=====================================")
        Timber.d("HMS token sending to Backend")

        if(token == null)
            return

        // onHandleWork must not return before the async result arrives, because the job counts as
        // finished when it returns; the latch holds it until one of the two callbacks counts down.
        val done = CountDownLatch(1)
        repository.postToken("huawei",token, "App_Version:0.1.22")
            .subscribe(
                { result ->

                    Timber.d("HMS token sent successfully sent")
                    Timber.d("============================END=======================================")
                    // Both flags become true, so the default branch of onHandleWork skips sending
                    // from then on.
                    appData.savePushNotificationsEnabled(true)
                    appData.saveSentTokenToServer(true)
                    done.countDown()
                },
                { error ->
                    Timber.e(error)
                    Timber.d("============================ERROR=====================================")
                    // On error the flags are left unchanged, so a later default-action run tries
                    // again.
                    done.countDown()
                }
            )
        done.await()
    }

    /**
     * Delete the HMS token from the backend.
     * @param token
     */
    private fun deleteHMSToken(token: String?) {
        if (token == null)
            return
        val done = CountDownLatch(1)
        repository.deleteToken("huawei",token)
            .subscribe(
                { response ->
                    Timber.d(" HMS token deleted successfully")
                    // Clearing both flags means a later default-action run will not resend until
                    // push is enabled again.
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

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
    }

    companion object {

        private const val JOB_ID = 1002

        /**
         * A null context enqueues nothing, and every call shares one fixed job id.
         */
        fun enqueueWork(context: Context?, work: Intent) {
            context?.let {
                enqueueWork(it, HMSRegistrationIntentService::class.java, JOB_ID, work)
            }
        }
    }
}
