// Stand-in for com.huawei.hms.iap.entity.IsEnvReadyResult (Huawei HMS IAP, not served here).
// Behaviour: the type only; the stand-in isEnvReady task fails, so none is
// handed out. Its status would not be a success.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsEnvReadyResult {
    private IsEnvReadyResult() {}

    public Status getStatus() { return new Status(-1); }
}
