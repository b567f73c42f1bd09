// Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing, not served here).
// Behaviour: the type only. It cannot be constructed, and the stand-in never returns one (no
// products), so no price or offer token is ever found.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private ProductDetails() {}

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return null; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return null; }

    public static final class SubscriptionOfferDetails {
        private SubscriptionOfferDetails() {}

        public String getOfferToken() { return ""; }

        public PricingPhases getPricingPhases() { return new PricingPhases(); }
    }

    public static final class PricingPhases {
        private PricingPhases() {}

        public List<PricingPhase> getPricingPhaseList() { return Collections.emptyList(); }
    }

    public static final class PricingPhase {
        private PricingPhase() {}

        public String getFormattedPrice() { return ""; }
    }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {}

        public String getFormattedPrice() { return ""; }
    }
}
