package com.elralor.sdk;

/**
 * A continuation chained after a task (ServiceTask kinds 3 and 4) and the task it completes: when
 * the continuation returns a task, this runner is told that task's outcome and passes it on.
 */
public final class ContinuationRunner implements SuccessListener, FailureListener, OnCanceledListener {
    public final TaskContinuation continuation;
    public final TaskCompletionSource completionSource;

    public ContinuationRunner(TaskContinuation continuation, TaskCompletionSource completionSource) {
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public void onSuccess(Object result) {
        completionSource.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        completionSource.setException(e);
    }

    @Override
    public void onCanceled() {
        completionSource.setCanceled();
    }
}
