// Stand-in for com.huawei.hms.iap.entity.ProductInfoReq (Huawei HMS IAP, not served here).
// Behaviour: a plain request value (price type, product ids).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public int getPriceType() { return priceType; }

    public void setPriceType(int priceType) { this.priceType = priceType; }

    public List<String> getProductIds() { return productIds; }

    public void setProductIds(List<String> productIds) { this.productIds = productIds; }
}
