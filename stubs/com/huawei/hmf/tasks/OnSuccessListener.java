// Stand-in for Huawei HMF Tasks (com.huawei.hmf.tasks); the SDK is not served here.
// Behaviour: called at once by a stand-in Task that finished with a result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
