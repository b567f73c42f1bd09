// Stand-in for Google Play services Tasks (com.google.android.gms.tasks); the SDK is not served here.
// Behaviour: called at once by a stand-in Task that finished with a result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
