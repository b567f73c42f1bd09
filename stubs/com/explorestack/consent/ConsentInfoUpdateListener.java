// Stand-in for com.explorestack.consent.ConsentInfoUpdateListener (Appodeal consent library, not
// served here). Behaviour: the stand-in only calls onFailedToUpdateConsentInfo.
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(Consent consent);

    void onFailedToUpdateConsentInfo(ConsentManagerException e);
}
