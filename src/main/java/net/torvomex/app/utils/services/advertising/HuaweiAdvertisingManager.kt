/*
 * Serves ads through Huawei Ads (HMS). init sets global ad request options and registers the
 * manager as a lifecycle observer of the activity, so that onDestroy can destroy the banner views
 * it was last given. Those views are held through weak references that the show and hide calls
 * overwrite. A new interstitial is created on each call when appData says one is due; it is shown
 * as soon as it loads and reports opening and closing to the stored actions.
 */
package net.torvomex.app.utils.services.advertising

import android.app.Activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.InterstitialAd

import java.lang.ref.WeakReference

import net.torvomex.app.data.AppData
import net.torvomex.app.utils.adversting.view.AdBannerView
import net.torvomex.app.utils.adversting.view.InPostAdView
import net.torvomex.app.utils.services.advertising.extensions.isNeedToShowInterstitialAd
import net.torvomex.app.utils.services.advertising.extensions.saveNextAdTimestamp

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HuaweiAdvertisingManager : IAdvertisingManager, DefaultLifecycleObserver, KoinComponent {
    /**
     * Resolved lazily through Koin on first use, so a Koin definition for AppData must exist
     * before an interstitial is checked.
     */
    private val appData: AppData by inject()

    /**
     * Weak references let the views be collected along with their screen; only the latest view of
     * each kind is remembered.
     */
    private var bottomBannerView: WeakReference<AdBannerView> = WeakReference(null)
    private var inPostAdView: WeakReference<InPostAdView> = WeakReference(null)

    internal var onInterstitialAdClosedAction: (() -> Unit)? = null
    internal var onInterstitialAdOpenedAction: (() -> Unit)? = null

    override fun init(activity: Activity) {
        // The cast throws ClassCastException for an Activity that is not a ComponentActivity.
        val lifecycle = (activity as ComponentActivity).lifecycle
        lifecycle.addObserver(this)
        HwAds.init(activity)
        val requestOptions = HwAds.getRequestOptions()
        // Starts from the current global options and overrides only these four fields before
        // setting them back.
        val builder = requestOptions.toBuilder().apply {
            setTagForChildProtection(0)
            setTagForUnderAgeOfPromise(0)
            setAdContentClassification("A")
            setNonPersonalizedAd(0)
        }
        val reqOpt = builder.build()
        HwAds.setRequestOptions(reqOpt)
    }

    override fun showInterstitialIfNeed(activity: Activity) {
        if (appData.isNeedToShowInterstitialAd()) {
            val adId = INTERSTITIAL_AD_ID
            createAndShowInterstitialAd(activity, adId)
        }
    }

    override fun showBottomBanner(activity: Activity, bannerView: AdBannerView) {
        this.bottomBannerView = WeakReference(bannerView)
        bannerView.showHuaweiBanner(adId = BANNER_AD_ID, refreshTime = DEFAULT_REFRESH_TIME)
    }

    override fun showInPostAd(activity: Activity, inPostAdView: InPostAdView) {
        this.inPostAdView = WeakReference(inPostAdView)
        inPostAdView.showHuaweiBanner(adId = BANNER_AD_ID, refreshTime = DEFAULT_REFRESH_TIME)
    }

    override fun hideBottomBanner(bannerView: AdBannerView) {
        // Storing the hidden view makes it the one that onDestroy will destroy.
        bottomBannerView = WeakReference(bannerView)
        bannerView.hide()
    }

    override fun onInterstitialAdClosed(action: () -> Unit) {
        onInterstitialAdClosedAction = action
    }

    override fun onInterstitialAdOpened(action: () -> Unit) {
        onInterstitialAdOpenedAction = action
    }

    /**
     * Destroys whichever views are still reachable, then clears both references so that a later
     * destroy does not touch them again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        bottomBannerView.get()?.destroy()
        inPostAdView.get()?.destroy()
        bottomBannerView = WeakReference(null)
        inPostAdView = WeakReference(null)
    }

    /**
     * The listener handles only loaded, opened and closed events, so on a load failure nothing is
     * shown and no action runs; the manager does not keep the returned ad.
     */
    private fun createAndShowInterstitialAd(activity: Activity, adId: String): InterstitialAd {
        // Create an ad.
        val interstitialAd = InterstitialAd(activity).apply {
            // Set an ad ID.
            this.adId = adId
            // Load an ad.
            loadAd(AdParam.Builder().build())
            // Set a listener.
            adListener = object : AdListener(){
                override fun onAdLoaded() {
                    show(activity)
                }

                override fun onAdClosed() {
                    onInterstitialAdClosedAction?.invoke()
                }

                // Only opening, not loading, leads to saveNextAdTimestamp, so an ad that loads but
                // never opens does not call it.
                override fun onAdOpened() {
                    appData.saveNextAdTimestamp()
                    onInterstitialAdOpenedAction?.invoke()
                }
            }
        }
        return interstitialAd
    }


    companion object {
        private const val BANNER_AD_ID = "YOUR_HUAWEI_BANNER_AD_ID"
        /**
         * Passed as refreshTime to both banner views.
         */
        private const val DEFAULT_REFRESH_TIME = 60L
        private const val INTERSTITIAL_AD_ID = "YOUR_HUAWEI_INTERSTITIAL_AD_ID"
    }
}
