// Stand-in for com.huawei.hms.ads.banner.BannerView (Huawei HMS ads, not served here).
// Behaviour: an empty FrameLayout that is never filled: loadAd calls the listener's
// onAdFailed(NO_AD) at once (if one is set); destroy() does nothing. The members are the ones a
// banner holder needs (ad id, refresh time, load, listener, destroy).
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends FrameLayout {
    private String adId;
    private long bannerRefresh;
    private AdListener adListener;

    public BannerView(Context context) { super(context); }

    public BannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public String getAdId() { return adId; }

    public void setAdId(String adId) { this.adId = adId; }

    public void setBannerRefresh(long seconds) { this.bannerRefresh = seconds; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void loadAd(AdParam param) {
        if (adListener != null) adListener.onAdFailed(AdParam.ErrorCode.NO_AD);
    }

    public void destroy() {}
}
