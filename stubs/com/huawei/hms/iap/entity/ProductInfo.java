// Stand-in for com.huawei.hms.iap.entity.ProductInfo (Huawei HMS IAP, not served here).
// Behaviour: the type only; never constructed (no products).
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private ProductInfo() {}

    public String getPrice() { return null; }
}
