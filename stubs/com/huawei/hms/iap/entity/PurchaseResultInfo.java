// Stand-in for com.huawei.hms.iap.entity.PurchaseResultInfo (Huawei HMS IAP, not served here).
// Behaviour: always a failed result (return code -1) with no purchase data,
// so nothing can be read as a purchase.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    public PurchaseResultInfo() {}

    public int getReturnCode() { return -1; }

    public String getInAppPurchaseData() { return null; }
}
