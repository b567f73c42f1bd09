// Stand-in for com.explorestack.consent.Consent (Appodeal consent library, not served here).
// Behaviour: a consent value with a status (UNKNOWN unless given).
package com.explorestack.consent;

public class Consent {
    public enum Status { UNKNOWN, NON_PERSONALIZED, PARTLY_PERSONALIZED, PERSONALIZED }

    public enum ShouldShow { UNKNOWN, TRUE, FALSE }

    private final Status status;

    public Consent(Status status) {
        this.status = status == null ? Status.UNKNOWN : status;
    }

    public Status getStatus() {
        return status;
    }
}
