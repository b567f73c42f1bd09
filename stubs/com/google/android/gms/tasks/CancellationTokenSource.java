// Stand-in for com.google.android.gms.tasks.CancellationTokenSource (Play services, not served here).
// Behaviour: remembers that cancel() was called; stand-in tasks are already finished, so there is
// nothing to cancel.
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
