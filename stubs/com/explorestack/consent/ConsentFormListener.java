// Stand-in for com.explorestack.consent.ConsentFormListener (Appodeal consent library, not served
// here). Behaviour: the stand-in form only calls onConsentFormError.
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(Consent consent);

    void onConsentFormError(ConsentManagerException error);
}
