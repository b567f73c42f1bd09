package net.torvomex.app.utils.services

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import net.torvomex.app.utils.MainServicesUtils
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Connects the post screen to the Cast framework. The view is held weakly, since this service
 * outlives the screens.
 */
class ChromeCastService(private val context: Context) {

    interface ChromeCastListener {
        fun onCastSetupFinished()
        fun onCastSetupError()
        fun onChromeCastConnected(session: CastSession)
    }

    private var view: WeakReference<ChromeCastListener> = WeakReference(null)
    private var castContext: CastContext? = null

    fun takeView(view: ChromeCastListener) {
        this.view = WeakReference(view)
    }

    /**
     * Cast needs Google Play services.
     */
    fun isCastApiAvailable(): Boolean = MainServicesUtils.checkGooglePlayServices(context)

    fun startConnection(listener: ChromeCastListener) {
        try {
            castContext = CastContext.getSharedInstance(context)
            listener.onCastSetupFinished()
        } catch (e: Exception) {
            Timber.e(e)
            listener.onCastSetupError()
        }
    }

    /**
     * A session that is already connected is handed to the view at once.
     */
    fun addSessionManagerListener() {
        castContext?.sessionManager?.currentCastSession
            ?.takeIf { it.isConnected }
            ?.let { session -> view.get()?.onChromeCastConnected(session) }
    }

    /**
     * Nothing stays registered between add and remove: the session is only read on add.
     */
    fun removeSessionManagerListener() {
    }
}
