// Stand-in for com.huawei.hms.ads.HwAds (Huawei HMS ads, not served here).
// Behaviour: init contacts nothing; the global request options are only kept.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    private HwAds() {}

    public static void init(Context context) {}

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
