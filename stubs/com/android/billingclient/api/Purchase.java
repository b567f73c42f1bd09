// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing, not served here).
// Behaviour: the type only. It cannot be constructed, and the stand-in never returns one, so no
// purchase check can pass.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private Purchase() {}

    public boolean isAcknowledged() { return false; }

    public List<String> getProducts() { return Collections.emptyList(); }

    public String getPurchaseToken() { return ""; }

    public int getPurchaseState() { return PurchaseState.UNSPECIFIED_STATE; }
}
