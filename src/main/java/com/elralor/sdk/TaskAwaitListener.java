package com.elralor.sdk;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes a coroutine waiting on a Play services task (SqlStatement.awaitTask) once the task is
 * complete: with its exception, by cancelling when the task was cancelled, else with its result.
 */
public final class TaskAwaitListener implements OnCompleteListener {
    public final CancellableContinuation continuation;

    public TaskAwaitListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        if (exception != null) {
            this.continuation.resumeWith(ResultKt.createFailure(exception));
        } else if (task.isCanceled()) {
            this.continuation.cancel(null);
        } else {
            this.continuation.resumeWith(task.getResult());
        }
    }
}
