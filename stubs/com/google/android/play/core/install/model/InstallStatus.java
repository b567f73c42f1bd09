// Stand-in for com.google.android.play.core.install.model.InstallStatus (Play Core, not served
// here). Behaviour: the install status constants the app compares against.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {}
}
