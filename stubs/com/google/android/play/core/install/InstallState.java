// Stand-in for com.google.android.play.core.install.InstallState (Play Core, not served here).
// Behaviour: the type of an install-state report; the stand-in never reports one (no update).
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
