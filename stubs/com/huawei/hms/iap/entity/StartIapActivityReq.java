// Stand-in for com.huawei.hms.iap.entity.StartIapActivityReq (Huawei HMS IAP, not served here).
// Behaviour: a plain request value (screen type).
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    public static final int TYPE_SUBSCRIBE_MANAGER_ACTIVITY = 2;

    private int type;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
