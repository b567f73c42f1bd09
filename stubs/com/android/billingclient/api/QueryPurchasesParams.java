// Stand-in for com.android.billingclient.api.QueryPurchasesParams (Google Play Billing, not served here).
// Behaviour: a plain value; the stand-in query finds no purchases for it.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() { return new Builder(); }

    public String getProductType() { return productType; }

    public static final class Builder {
        private String productType;

        private Builder() {}

        public Builder setProductType(String type) { productType = type; return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(productType); }
    }
}
