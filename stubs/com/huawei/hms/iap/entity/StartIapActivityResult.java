// Stand-in for com.huawei.hms.iap.entity.StartIapActivityResult (Huawei HMS IAP, not served here).
// Behaviour: the type only; the stand-in startIapActivity task fails, so
// none is handed out; startActivity would start nothing.
package com.huawei.hms.iap.entity;

import android.content.Context;

public class StartIapActivityResult {
    private StartIapActivityResult() {}

    public void startActivity(Context context) {}
}
