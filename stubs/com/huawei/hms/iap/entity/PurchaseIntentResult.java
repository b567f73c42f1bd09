// Stand-in for com.huawei.hms.iap.entity.PurchaseIntentResult (Huawei HMS IAP, not served here).
// Behaviour: the type only; the stand-in createPurchaseIntent task fails,
// so none is handed out. Its status would have no resolution.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private PurchaseIntentResult() {}

    public Status getStatus() { return new Status(-1); }
}
