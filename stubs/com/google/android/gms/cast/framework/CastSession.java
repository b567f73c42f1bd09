// Stand-in for com.google.android.gms.cast.framework.CastSession (Cast SDK, not served here).
// Behaviour: the stand-in never creates one; were one made, it would be unconnected, with no
// remote media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    CastSession() {}

    public boolean isConnected() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
