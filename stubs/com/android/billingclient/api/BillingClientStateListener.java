// Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing, not served
// here). Behaviour: the stand-in client calls onBillingSetupFinished at once with BILLING_UNAVAILABLE.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
