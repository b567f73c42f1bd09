// Stand-in for com.huawei.hms.ads.RequestOptions (Huawei HMS ads, not served here).
// Behaviour: a plain value with its Builder; nothing reads it.
package com.huawei.hms.ads;

/**
 * Builder setters record four options and build copies them into a fixed instance; toBuilder
 * returns a new Builder preset with those values, so a caller can change one and rebuild.
 */
public class RequestOptions {
    private final Integer tagForChildProtection;
    private final Integer tagForUnderAgeOfPromise;
    private final String adContentClassification;
    private final Integer nonPersonalizedAd;

    private RequestOptions(Builder b) {
        tagForChildProtection = b.tagForChildProtection;
        tagForUnderAgeOfPromise = b.tagForUnderAgeOfPromise;
        adContentClassification = b.adContentClassification;
        nonPersonalizedAd = b.nonPersonalizedAd;
    }

    public Builder toBuilder() {
        return new Builder()
                .setTagForChildProtection(tagForChildProtection)
                .setTagForUnderAgeOfPromise(tagForUnderAgeOfPromise)
                .setAdContentClassification(adContentClassification)
                .setNonPersonalizedAd(nonPersonalizedAd);
    }

    public static class Builder {
        private Integer tagForChildProtection;
        private Integer tagForUnderAgeOfPromise;
        private String adContentClassification;
        private Integer nonPersonalizedAd;

        public Builder setTagForChildProtection(Integer value) { tagForChildProtection = value; return this; }

        public Builder setTagForUnderAgeOfPromise(Integer value) { tagForUnderAgeOfPromise = value; return this; }

        public Builder setAdContentClassification(String value) { adContentClassification = value; return this; }

        public Builder setNonPersonalizedAd(Integer value) { nonPersonalizedAd = value; return this; }

        public RequestOptions build() { return new RequestOptions(this); }
    }
}
