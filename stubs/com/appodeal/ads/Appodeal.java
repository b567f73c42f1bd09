// Stand-in for com.appodeal.ads.Appodeal (Appodeal SDK, not served here).
// Behaviour: no ad is ever filled and nothing is contacted. initialize reports completion at once
// (no errors); cache() reports load failure at once to the registered interstitial / native
// callbacks; show() returns false and reports a show failure to the interstitial callbacks;
// getNativeAds() is always empty.
package com.appodeal.ads;

import android.app.Activity;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import java.util.Collections;
import java.util.List;

public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int BANNER_VIEW = 4;
    public static final int MREC = 8;
    public static final int NATIVE = 16;

    private static InterstitialCallbacks interstitialCallbacks;
    private static NativeCallbacks nativeCallbacks;

    private Appodeal() {}

    public static void initialize(android.content.Context context, String appKey, int adTypes,
                                  ApdInitializationCallback callback) {
        if (callback != null) callback.onInitializationFinished(Collections.emptyList());
    }

    public static void setTesting(boolean testing) {}

    public static void setNativeAdType(Native.NativeAdType type) {}

    public static void cache(Activity activity, int adTypes) {
        if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialFailedToLoad();
        }
        if ((adTypes & NATIVE) != 0 && nativeCallbacks != null) {
            nativeCallbacks.onNativeFailedToLoad();
        }
    }

    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShowFailed();
        }
        return false;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    public static int getAvailableNativeAdsCount() {
        return 0;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return Collections.emptyList();
    }
}
