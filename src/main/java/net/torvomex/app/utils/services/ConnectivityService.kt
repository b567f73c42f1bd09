package net.torvomex.app.utils.services

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityService(private val context: Context) {

    /**
     * True while the active network is connected.
     */
    @get:JvmName("internetOn")
    val isInternetOn: Boolean
        get() = isInternetOn()

    @Suppress("DEPRECATION")
    fun isInternetOn(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
