// Stand-in for com.android.billingclient.api.BillingResult (Google Play Billing, not served here).
// Behaviour: a response code and message; the stand-in only ever makes BILLING_UNAVAILABLE ones.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    static BillingResult unavailable() {
        return new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                "Google Play Billing is not available (stand-in SDK)");
    }

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }
}
