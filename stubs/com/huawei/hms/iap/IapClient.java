// Stand-in for com.huawei.hms.iap.IapClient (Huawei HMS IAP, not served here).
// Behaviour: answers unpaid, with finished tasks. isEnvReady, createPurchaseIntent and
// startIapActivity fail (HMS IAP unavailable); obtainProductInfo succeeds with no products;
// parsePurchaseResultInfoFromIntent reports a failed result with no purchase data.
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;

public class IapClient {
    /** The code the stand-in fails with: HMS / IAP is not available on this device. */
    public static final int UNAVAILABLE = 60050;

    IapClient() {}

    private static ApiException unavailable() {
        return new ApiException(UNAVAILABLE, "Huawei IAP is not available (stand-in SDK)");
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Tasks.fromException(unavailable());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Tasks.fromResult(new ProductInfoResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return Tasks.fromException(unavailable());
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return Tasks.fromException(unavailable());
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo();
    }
}
