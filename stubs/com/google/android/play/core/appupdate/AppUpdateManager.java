// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (Play Core, not served
// here). Behaviour: only the type the app holds (never assigned); there is no update to complete.
package com.google.android.play.core.appupdate;

public interface AppUpdateManager {
    void completeUpdate();
}
