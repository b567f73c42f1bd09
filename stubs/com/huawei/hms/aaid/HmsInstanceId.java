// Stand-in for com.huawei.hms.aaid.HmsInstanceId (Huawei HMS push, not served here).
// Behaviour: getToken answers a fixed local token at once; nothing is contacted.
package com.huawei.hms.aaid;

import android.content.Context;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** The token every run gets. */
    public static final String LOCAL_TOKEN = "local-hms-token";

    private HmsInstanceId() {}

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return LOCAL_TOKEN;
    }
}
