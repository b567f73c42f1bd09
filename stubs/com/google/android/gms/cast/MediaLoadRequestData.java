// Stand-in for com.google.android.gms.cast.MediaLoadRequestData (Cast SDK, not served here).
// Behaviour: a plain value built by its Builder; it is never sent anywhere.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final boolean autoplay;

    private MediaLoadRequestData(MediaInfo mediaInfo, boolean autoplay) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
    }

    public MediaInfo getMediaInfo() { return mediaInfo; }

    public boolean getAutoplay() { return autoplay; }

    public static class Builder {
        private MediaInfo mediaInfo;
        private boolean autoplay = true;

        public Builder setMediaInfo(MediaInfo info) { mediaInfo = info; return this; }

        public Builder setAutoplay(boolean value) { autoplay = value; return this; }

        public MediaLoadRequestData build() { return new MediaLoadRequestData(mediaInfo, autoplay); }
    }
}
