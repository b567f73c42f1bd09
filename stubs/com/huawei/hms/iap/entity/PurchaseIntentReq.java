// Stand-in for com.huawei.hms.iap.entity.PurchaseIntentReq (Huawei HMS IAP, not served here).
// Behaviour: a plain request value (product id, price type).
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int priceType;

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public int getPriceType() { return priceType; }

    public void setPriceType(int priceType) { this.priceType = priceType; }
}
