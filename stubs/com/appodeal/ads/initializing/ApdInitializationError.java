// Stand-in for com.appodeal.ads.initializing.ApdInitializationError (Appodeal SDK, not served
// here). Behaviour: the type only; the stand-in reports no initialization errors.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
    public ApdInitializationError(String message) {
        super(message);
    }
}
