// Stand-in for com.google.android.play.core.install.InstallStateUpdatedListener (Play Core, not
// served here). Behaviour: an interface only; nothing calls it, since no update is available.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
