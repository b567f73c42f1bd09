// Stand-in for Huawei HMF Tasks (com.huawei.hmf.tasks); the SDK is not served here.
// Behaviour: called at once by a stand-in Task that finished with an exception.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
