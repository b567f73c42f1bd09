// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient (Cast SDK, not served
// here). Behaviour: never handed out (no session); load() does nothing.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public class RemoteMediaClient {
    RemoteMediaClient() {}

    public void load(MediaLoadRequestData request) {
        // No cast device: nothing to load.
    }
}
