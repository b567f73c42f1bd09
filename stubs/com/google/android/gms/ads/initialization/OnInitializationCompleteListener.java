// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener
// (Google Mobile Ads, not served here). Behaviour: called at once by the stand-in MobileAds.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
