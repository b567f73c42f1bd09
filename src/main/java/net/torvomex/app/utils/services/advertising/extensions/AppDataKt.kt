/*
 * Throttles interstitial ads: one is due once the current time passes the stored next-ad time, and
 * saving moves that time three minutes ahead.
 */
@file:JvmName("AppDataKt")

package net.torvomex.app.utils.services.advertising.extensions

import java.util.Calendar

import net.torvomex.app.data.AppData

private const val INTERSTITIAL_AD_DELAY = 3 * 60 * 1000

fun AppData.isNeedToShowInterstitialAd(): Boolean {
    return Calendar.getInstance().timeInMillis > nextAdsTime
}

fun AppData.saveNextAdTimestamp() {
    saveNextAdsTimestamp(Calendar.getInstance().timeInMillis + INTERSTITIAL_AD_DELAY)
}
