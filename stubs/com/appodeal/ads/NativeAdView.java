// Stand-in for com.appodeal.ads.NativeAdView (Appodeal SDK, not served here).
// Behaviour: a FrameLayout holding the app's own native-ad layout; the asset setters only
// remember their views, and registerView / unregisterViewForInteraction do nothing (no ad is ever
// filled, so they are not reached in a run).
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    private View titleView;
    private View descriptionView;
    private View ratingView;
    private View callToActionView;
    private NativeIconView nativeIconView;
    private View providerView;

    public void setTitleView(View view) { titleView = view; }

    public void setDescriptionView(View view) { descriptionView = view; }

    public void setRatingView(View view) { ratingView = view; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public void setNativeIconView(NativeIconView view) { nativeIconView = view; }

    public void setProviderView(View view) { providerView = view; }

    public void registerView(NativeAd nativeAd) {}

    public void unregisterViewForInteraction() {}
}
