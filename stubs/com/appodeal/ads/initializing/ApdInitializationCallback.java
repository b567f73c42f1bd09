// Stand-in for com.appodeal.ads.initializing.ApdInitializationCallback (Appodeal SDK, not served
// here). Behaviour: the stand-in Appodeal.initialize calls it at once with an empty error list.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
