// Stand-in for Huawei HMF Tasks (com.huawei.hmf.tasks); the SDK is not served here.
// Behaviour: an already finished task. Listeners added to it run at once, on the caller's thread,
// with the result or the exception. Only the members the app calls.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
