/*
 * Registers a Koin singleton that starts an AdMob interstitial ad request, using the ad unit id
 * from string resources, and yields the variable that the load callback fills.
 */
package net.torvomex.app.di.modules

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import net.torvomex.app.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val advertisingModule = module {
    single {
        lateinit var interstitialAd: InterstitialAd
        InterstitialAd.load(androidContext(),
            androidContext().getString(R.string.admob_unit_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Only a successful load assigns the ad, since no failure callback is
                    // overridden.
                    interstitialAd = ad
                }
            }
        )
        interstitialAd
    }
}
