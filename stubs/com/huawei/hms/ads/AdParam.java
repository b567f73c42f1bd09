// Stand-in for com.huawei.hms.ads.AdParam (Huawei HMS ads, not served here).
// Behaviour: an empty ad request; AdParam.ErrorCode.NO_AD is what every stand-in load reports.
package com.huawei.hms.ads;

public class AdParam {
    public static final class ErrorCode {
        public static final int NO_AD = 3;

        private ErrorCode() {}
    }

    private AdParam() {}

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
