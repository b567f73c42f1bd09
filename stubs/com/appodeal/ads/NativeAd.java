// Stand-in for com.appodeal.ads.NativeAd (Appodeal SDK, not served here).
// Behaviour: the type only; the stand-in Appodeal never hands one out.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public interface NativeAd {
    String getTitle();

    String getDescription();

    float getRating();

    String getCallToAction();

    String getAgeRestrictions();

    View getProviderView(Context context);

    void destroy();
}
