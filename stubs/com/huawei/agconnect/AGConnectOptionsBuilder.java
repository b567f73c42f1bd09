// Stand-in for com.huawei.agconnect.AGConnectOptionsBuilder (Huawei AppGallery Connect, not served
// here). Behaviour: build(context) reads no agconnect-services.json; the options it makes answer ""
// for every key.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptionsBuilder {
    public AGConnectOptions build(Context context) {
        return new AGConnectOptions();
    }
}
