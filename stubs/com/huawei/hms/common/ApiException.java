// Stand-in for com.huawei.hms.common.ApiException (Huawei HMS, not served here).
// Behaviour: a plain exception with a status code; the IAP stand-in fails its tasks with it.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
