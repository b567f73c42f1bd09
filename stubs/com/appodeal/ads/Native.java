// Stand-in for com.appodeal.ads.Native (Appodeal SDK, not served here).
// Behaviour: holds the native ad type enum the app passes to Appodeal.setNativeAdType.
package com.appodeal.ads;

public final class Native {
    public enum NativeAdType { Auto, NoVideo, Video }

    private Native() {}
}
