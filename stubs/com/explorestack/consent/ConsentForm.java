// Stand-in for com.explorestack.consent.ConsentForm (Appodeal consent library, not served here).
// Behaviour: never loads: load() reports onConsentFormError at once, isLoaded() is false and
// showAsActivity() shows nothing.
package com.explorestack.consent;

import android.content.Context;
import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onConsentFormError(
                    new ConsentManagerException("Consent form is not available (stand-in SDK)"));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAsActivity() {}

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context) {}

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
