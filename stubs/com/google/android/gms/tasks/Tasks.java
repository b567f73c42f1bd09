// Stand-in for Google Play services Tasks (com.google.android.gms.tasks); the SDK is not served here.
// Behaviour: makes finished tasks for the other stand-ins: forResult(value) succeeds,
// forException(e) fails. Listeners run at once with the result or exception; await returns the
// result or throws the failure wrapped in an ExecutionException.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        return new Completed<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Completed<>(null, e);
    }

    public static <T> T await(Task<T> task) throws ExecutionException {
        if (!task.isSuccessful()) throw new ExecutionException(task.getException());
        return task.getResult();
    }

    private static final class Completed<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        Completed(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }

        @Override public boolean isSuccessful() { return exception == null; }

        @Override public boolean isCanceled() { return false; }

        @Override public T getResult() {
            if (exception != null) throw new IllegalStateException("Task failed", exception);
            return result;
        }

        @Override public Exception getException() { return exception; }

        @Override public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            listener.onComplete(this);
            return this;
        }

        @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            if (exception == null) listener.onSuccess(result);
            return this;
        }

        @Override public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) listener.onFailure(exception);
            return this;
        }
    }
}
