// Stand-in for com.explorestack.consent.exception.ConsentManagerException (Appodeal consent
// library, not served here). Behaviour: a plain exception whose reason is its message.
package com.explorestack.consent.exception;

public class ConsentManagerException extends Exception {
    public ConsentManagerException(String reason) {
        super(reason);
    }

    public String getReason() {
        return getMessage();
    }
}
