// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Google Play Billing, not served
// here). Behaviour: kept by nobody and never called: the stand-in makes no purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
