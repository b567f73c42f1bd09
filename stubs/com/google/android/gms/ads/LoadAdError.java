// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served here).
// Behaviour: the "no fill" error every stand-in load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
