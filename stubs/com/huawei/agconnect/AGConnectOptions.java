// Stand-in for com.huawei.agconnect.AGConnectOptions (Huawei AppGallery Connect, not served here).
// Behaviour: holds no configuration: getString answers "" for every path.
package com.huawei.agconnect;

public class AGConnectOptions {
    AGConnectOptions() {}

    public String getString(String path) {
        return "";
    }
}
