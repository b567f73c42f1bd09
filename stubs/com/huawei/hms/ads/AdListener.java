// Stand-in for com.huawei.hms.ads.AdListener (Huawei HMS ads, not served here).
// Behaviour: empty callbacks; stand-in ads only ever call onAdFailed(AdParam.ErrorCode.NO_AD).
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailed(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
