// Stand-in for Google Play services Tasks (com.google.android.gms.tasks); the SDK is not served here.
// Behaviour: called at once by a finished stand-in Task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
