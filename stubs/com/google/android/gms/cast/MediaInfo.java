// Stand-in for com.google.android.gms.cast.MediaInfo (Cast SDK, not served here).
// Behaviour: a plain value built by its Builder; no cast device ever receives it.
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    private String contentUrl;
    /**
     * This stub leaves streamType at 0 until setStreamType is called; the Cast SDK starts it at
     * STREAM_TYPE_INVALID (-1).
     */
    private int streamType;
    private String contentType;
    private MediaMetadata metadata;
    private long streamDuration;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() { return contentId; }

    public String getContentUrl() { return contentUrl; }

    public int getStreamType() { return streamType; }

    public String getContentType() { return contentType; }

    public MediaMetadata getMetadata() { return metadata; }

    public long getStreamDuration() { return streamDuration; }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentUrl(String url) { info.contentUrl = url; return this; }

        public Builder setStreamType(int type) { info.streamType = type; return this; }

        public Builder setContentType(String type) { info.contentType = type; return this; }

        public Builder setMetadata(MediaMetadata metadata) { info.metadata = metadata; return this; }

        public Builder setStreamDuration(long duration) { info.streamDuration = duration; return this; }

        public MediaInfo build() { return info; }
    }
}
