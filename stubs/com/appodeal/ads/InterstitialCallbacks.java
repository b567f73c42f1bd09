// Stand-in for com.appodeal.ads.InterstitialCallbacks (Appodeal SDK, not served here).
// Behaviour: the stand-in Appodeal only calls onInterstitialFailedToLoad / onInterstitialShowFailed.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialShowFailed();

    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialExpired();
}
