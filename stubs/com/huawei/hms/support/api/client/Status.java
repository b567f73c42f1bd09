// Stand-in for com.huawei.hms.support.api.client.Status (Huawei HMS, not served here).
// Behaviour: a status code; the stand-in's statuses have no resolution, so
// startResolutionForResult starts nothing.
package com.huawei.hms.support.api.client;

import android.app.Activity;

public class Status {
    public static final int SUCCESS_CODE = 0;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() { return statusCode; }

    public boolean isSuccess() { return statusCode == SUCCESS_CODE; }

    public boolean hasResolution() { return false; }

    public void startResolutionForResult(Activity activity, int requestCode) {}
}
