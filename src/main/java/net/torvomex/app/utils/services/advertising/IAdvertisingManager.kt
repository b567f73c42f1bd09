/*
 * A common contract for the advertising back ends: callers initialize once with an activity, then
 * request banners, in-post ads and due interstitials, and register single open and close actions
 * for interstitials.
 */
package net.torvomex.app.utils.services.advertising

import android.app.Activity

import net.torvomex.app.utils.adversting.view.AdBannerView
import net.torvomex.app.utils.adversting.view.InPostAdView

interface IAdvertisingManager {
    fun init(activity:Activity)

    fun showInterstitialIfNeed(activity: Activity)

    fun showBottomBanner(activity:Activity, bannerView:AdBannerView)

    fun showInPostAd(activity:Activity, inPostAdView: InPostAdView)

    fun hideBottomBanner(bannerView:AdBannerView)

    fun onInterstitialAdClosed(action:() -> Unit)

    fun onInterstitialAdOpened(action:() -> Unit)
}
