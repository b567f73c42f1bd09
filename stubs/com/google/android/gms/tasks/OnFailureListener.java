// Stand-in for Google Play services Tasks (com.google.android.gms.tasks); the SDK is not served here.
// Behaviour: called at once by a stand-in Task that finished with an exception.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
