// Stand-in for com.huawei.hms.ads.InterstitialAd (Huawei HMS ads, not served here).
// Behaviour: never filled: loadAd calls the listener's onAdFailed(NO_AD) at once (if one is set),
// isLoaded() is false and show() does nothing.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public String getAdId() { return adId; }

    public void setAdId(String adId) { this.adId = adId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void loadAd(AdParam param) {
        if (adListener != null) adListener.onAdFailed(AdParam.ErrorCode.NO_AD);
    }

    public boolean isLoaded() { return false; }

    public void show(Activity activity) {}
}
