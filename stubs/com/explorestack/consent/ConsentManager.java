// Stand-in for com.explorestack.consent.ConsentManager (Appodeal consent library, not served here).
// Behaviour: contacts nothing: requestConsentInfoUpdate reports a failure at once, and
// shouldShowConsentDialog() is FALSE.
package com.explorestack.consent;

import android.content.Context;
import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentManager {
    private ConsentManager() {}

    public static ConsentManager getInstance(Context context) {
        return new ConsentManager();
    }

    public void requestConsentInfoUpdate(String appKey, ConsentInfoUpdateListener listener) {
        if (listener != null) {
            listener.onFailedToUpdateConsentInfo(
                    new ConsentManagerException("Consent service is not available (stand-in SDK)"));
        }
    }

    public Consent.ShouldShow shouldShowConsentDialog() {
        return Consent.ShouldShow.FALSE;
    }
}
