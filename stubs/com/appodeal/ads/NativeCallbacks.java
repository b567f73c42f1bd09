// Stand-in for com.appodeal.ads.NativeCallbacks (Appodeal SDK, not served here).
// Behaviour: the stand-in Appodeal only calls onNativeFailedToLoad.
package com.appodeal.ads;

public interface NativeCallbacks {
    void onNativeLoaded();

    void onNativeFailedToLoad();

    void onNativeShown(NativeAd nativeAd);

    void onNativeShowFailed(NativeAd nativeAd);

    void onNativeClicked(NativeAd nativeAd);

    void onNativeExpired();
}
