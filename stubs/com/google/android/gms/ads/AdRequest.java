// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served here).
// Behaviour: an empty request; no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
