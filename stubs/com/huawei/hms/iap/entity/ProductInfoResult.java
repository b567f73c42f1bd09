// Stand-in for com.huawei.hms.iap.entity.ProductInfoResult (Huawei HMS IAP, not served here).
// Behaviour: the stand-in always returns it with an empty product list.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public class ProductInfoResult {
    public ProductInfoResult() {}

    public List<ProductInfo> getProductInfoList() {
        return Collections.emptyList();
    }
}
