package com.elralor.sdk;

/** Chained after a task's success: given its result, returns the task the chain waits for next. */
public interface SuccessContinuation {
    TaskCompletionSource then(Object result) throws Exception;
}
