// Stand-in for com.google.android.gms.cast.framework.SessionManager (Cast SDK, not served here).
// Behaviour: there is never a cast device, so getCurrentCastSession() is always null.
package com.google.android.gms.cast.framework;

public class SessionManager {
    SessionManager() {}

    public CastSession getCurrentCastSession() {
        return null;
    }
}
