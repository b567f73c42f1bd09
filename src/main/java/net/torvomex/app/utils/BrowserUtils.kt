/*
 * Opens links in a Custom Tab with default settings. The two Context extensions are aliases of
 * openTab, and one of them is exposed to Java as openTabFrom.
 */
@file:JvmName("BrowserUtils")

package net.torvomex.app.utils

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens the url in a Custom Tab.
 */
fun openTab(context: Context, url: String) {
    val builder: CustomTabsIntent = CustomTabsIntent.Builder().build()
    builder.launchUrl(context, Uri.parse(url))
}

@JvmName("openTabFrom")
fun Context.openTab(url: String) = openTab(this, url)

fun Context.openUrl(url: String) = openTab(this, url)
