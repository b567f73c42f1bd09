// Stand-in for com.google.android.gms.common.images.WebImage (Play services, not served here).
// Behaviour: holds the image Uri; nothing is downloaded.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }

    public Uri getUrl() { return url; }
}
