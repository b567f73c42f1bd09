// Stand-in for Huawei HMF Tasks (com.huawei.hmf.tasks); the SDK is not served here.
// Behaviour: called at once by a finished stand-in Task.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
