/*
 * Serves ads through the Appodeal SDK, with Google AdMob as a fallback for interstitials. init
 * registers every used ad type with Appodeal in one call. showInterstitialIfNeed asks appData
 * whether an interstitial is due and, if so, shows an Appodeal one. When Appodeal fails to load or
 * show it, the code falls back to a one-off AdMob load. Both interstitial paths call the same
 * stored shown and closed actions, and call appData.saveNextAdTimestamp when the ad is displayed.
 * Banners and MREC are shown by switching the supplied view to Appodeal mode. A consent flow
 * builds and shows a consent form when the consent manager says one is needed.
 */
package net.torvomex.app.utils.services.advertising

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.Native
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.explorestack.consent.Consent
import com.explorestack.consent.ConsentForm
import com.explorestack.consent.ConsentFormListener
import com.explorestack.consent.ConsentInfoUpdateListener
import com.explorestack.consent.ConsentManager
import com.explorestack.consent.exception.ConsentManagerException
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.utils.adversting.view.AdBannerView
import net.torvomex.app.utils.adversting.view.InPostAdView
import net.torvomex.app.utils.services.advertising.extensions.isNeedToShowInterstitialAd
import net.torvomex.app.utils.services.advertising.extensions.saveNextAdTimestamp

import timber.log.Timber

/**
 * context is used both to load the AdMob fallback and as the Activity it is shown on, so that
 * fallback only displays when this manager was built with an Activity.
 */
class AppodealAdvertisingManager(
    val context: Context,
    val appData: AppData,
) : IAdvertisingManager {

    /**
     * Built lazily by showConsentForm and then kept, so later calls reuse the same form instead of
     * building a new one.
     */
    private var consentForm: ConsentForm? = null

    /**
     * Single slots shared by the Appodeal and AdMob paths; registering a new action replaces the
     * previous one, and a null slot is skipped by the safe call.
     */
    internal var onInterstitialAdShownAction: (() -> Unit)? = null
    internal var onInterstitialAdClosedAction: (() -> Unit)? = null
    /**
     * True from the moment an Appodeal interstitial is requested until it is shown or fails, so
     * only the first load failure after a request starts an AdMob fallback.
     */
    private var isInterstitialRequested = false
    /**
     * Does nothing when appData reports no interstitial is due, so callers can call it at every
     * opportunity.
     */
    override fun showInterstitialIfNeed(activity: Activity) {
        if (appData.isNeedToShowInterstitialAd()) {
            loadAppodealInterstitial(activity)
        }
    }

    /**
     * Calls Appodeal.show right away and then installs the callbacks that drive the fallback and
     * the shared actions; each call registers a new callback object in place of the previous one.
     */
    private fun loadAppodealInterstitial(activity: Activity) {
        isInterstitialRequested = true
        Appodeal.show(activity, Appodeal.INTERSTITIAL)
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialLoaded(isPrecache: Boolean) {
                Timber.d("Appodeal:: onInterstitialLoaded isPrecache $isPrecache")

            }

            override fun onInterstitialFailedToLoad() {
                Timber.d("Appodeal:: onInterstitialFailedToLoad")
                // Example: a request sets the flag to true, and the first failure clears it and
                // loads AdMob. A second failure for that same request finds the flag false and
                // does nothing.
                if (isInterstitialRequested) {
                    isInterstitialRequested = false
                    loadAdMobInterstitial()
                }
            }

            override fun onInterstitialShown() {
                Timber.d("Appodeal:: onInterstitialShown")
                // Clearing the flag here means a later load failure, with no new request, cannot
                // trigger AdMob.
                isInterstitialRequested = false
                onInterstitialAdShownAction?.invoke()
                appData.saveNextAdTimestamp()

            }

            // Unlike a load failure, a show failure always falls back to AdMob, whether or not the
            // flag is still set.
            override fun onInterstitialShowFailed() {
                Timber.d("Appodeal:: onInterstitialShowFailed")
                isInterstitialRequested = false
                loadAdMobInterstitial()
            }

            override fun onInterstitialClicked() {
                Timber.d("Appodeal:: onInterstitialClicked")

            }

            override fun onInterstitialClosed() {
                Timber.d("Appodeal:: onInterstitialClosed")
                onInterstitialAdClosedAction?.invoke()
            }

            override fun onInterstitialExpired() {
                Timber.d("Appodeal:: onInterstitialExpired")

            }
        })
    }

    /**
     * Loads one AdMob interstitial with the unit id from resources and shows it as soon as it
     * loads; a load failure is only logged, so no further fallback follows.
     */
    private fun loadAdMobInterstitial() {
        InterstitialAd.load(
            context,
            context.getString(R.string.admob_unit_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    Timber.d("AbMob:: onAdFailedToLoad ${p0.message} : ${p0.cause}")
                    super.onAdFailedToLoad(p0)
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    // The callback is attached before show so that the opened and dismissed events
                    // reach the shared actions, just as Appodeal's events do.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            Timber.d("AbMob:: onAdClosed")
                            onInterstitialAdClosedAction?.invoke()
                        }

                        override fun onAdShowedFullScreenContent() {
                            Timber.d("AbMob:: onAdOpened")
                            super.onAdShowedFullScreenContent()
                            onInterstitialAdShownAction?.invoke()
                            appData.saveNextAdTimestamp()
                        }
                    }
                    // The ad can only be shown from an Activity; with any other Context the loaded
                    // ad is not shown and neither action runs.
                    if (context is Activity) {
                        ad.show(context)
                    }
                }
            })
    }


    /**
     * The view is switched to Appodeal mode first, and then Appodeal.show is called for the
     * BANNER_VIEW type.
     */
    override fun showBottomBanner(activity: Activity, bannerView: AdBannerView) {
        bannerView.showAppodealBanner()
        Appodeal.show(activity, Appodeal.BANNER_VIEW)
    }

    override fun showInPostAd(activity: Activity, inPostAdView: InPostAdView) {
        inPostAdView.showAppodealBanner()
        Appodeal.show(activity, Appodeal.MREC)
    }

    /**
     * Only hides the view; no Appodeal call is made here.
     */
    override fun hideBottomBanner(bannerView: AdBannerView) {
        bannerView.hide()
    }

    override fun onInterstitialAdClosed(action: () -> Unit) {
        onInterstitialAdClosedAction = action
    }

    override fun onInterstitialAdOpened(action: () -> Unit) {
        onInterstitialAdShownAction = action
    }

    override fun init(activity: Activity) {
        val appKey = "YOUR_APPODEAL_APP_KEY"
        val isEnableTestMode = false
        // Combines the ad types into one bitmask with bitwise or, so a single initialize call
        // covers interstitial, both banner kinds, MREC and native.
        val adTypes = Appodeal.INTERSTITIAL or Appodeal.BANNER or Appodeal.BANNER_VIEW or Appodeal.MREC or Appodeal.NATIVE
        Appodeal.initialize(activity, appKey, adTypes,
            object : ApdInitializationCallback {
                // The error list is not inspected: testing mode, the no-video native type and
                // native caching are applied whether or not errors were reported.
                override fun onInitializationFinished(errors: List<ApdInitializationError?>) {
                    Appodeal.setTesting(isEnableTestMode)
                    Appodeal.setNativeAdType(Native.NativeAdType.NoVideo)
                    Appodeal.cache(activity, Appodeal.NATIVE)
                }
            }
        )
    }

    /**
     * Asks the consent manager for fresh consent info for the app key and opens the form only when
     * it answers ShouldShow.TRUE; an update failure is ignored.
     */
    private fun resolveUserConsent(activity: Activity) {
        val appKey = "YOUR_APPODEAL_APP_KEY"
        val consentManager = ConsentManager.getInstance(activity)
        consentManager.requestConsentInfoUpdate(
            appKey,
            object : ConsentInfoUpdateListener {
                override fun onConsentInfoUpdated(consent: Consent) {
                    if (consentManager.shouldShowConsentDialog() == Consent.ShouldShow.TRUE) {
                        showConsentForm(activity)
                    } else if (consent.status != Consent.Status.UNKNOWN) {
                        consent.status == Consent.Status.PERSONALIZED
                    }
                }

                override fun onFailedToUpdateConsentInfo(e: ConsentManagerException) {
                }
            })
    }

    /**
     * A form that is already loaded is shown directly; otherwise a load is started and
     * onConsentFormLoaded shows the form once loading finishes.
     */
    private fun showConsentForm(activity: Activity) {
        if (consentForm == null) {
            consentForm = ConsentForm.Builder(activity)
                .withListener(object : ConsentFormListener {
                    override fun onConsentFormLoaded() {
                        if (consentForm != null) {
                            consentForm?.showAsActivity()
                        }
                    }

                    override fun onConsentFormOpened() {

                    }

                    override fun onConsentFormClosed(consent: Consent) {
                        consent.status == Consent.Status.PERSONALIZED
                    }

                    // Form errors are only reported to the user in a short toast with the reason;
                    // no retry is made.
                    override fun onConsentFormError(error: ConsentManagerException) {
                        Toast.makeText(
                            activity,
                            "Consent form error: " + error.reason,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
                .build()
        }
        if (consentForm?.isLoaded == true) {
            consentForm?.showAsActivity()
        } else {
            consentForm?.load()
        }
    }
}
