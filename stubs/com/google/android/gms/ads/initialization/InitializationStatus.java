// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads,
// not served here). Behaviour: an empty status; the app does not read it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
