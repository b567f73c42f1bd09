// Stand-in for com.appodeal.ads.BannerView (Appodeal SDK, not served here).
// Behaviour: an empty FrameLayout; no banner is ever shown in it.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) { super(context); }

    public BannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
