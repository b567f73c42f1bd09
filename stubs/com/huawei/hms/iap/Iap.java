// Stand-in for com.huawei.hms.iap.Iap (Huawei HMS IAP, not served here).
// Behaviour: hands out the unpaid stand-in IapClient.
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    private Iap() {}

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
