package com.elralor.sdk;

/**
 * A future completed once from outside: with a value, or with a failure. Until then value holds
 * null or the task that will complete it.
 */
public class ResultFuture {
    public volatile Object value;
    private Throwable failure;
    private boolean done;

    /** Completes with the value; false when the future was already done. */
    public synchronized boolean set(Object result) {
        if (done) {
            return false;
        }
        value = result;
        done = true;
        notifyAll();
        return true;
    }

    /** Completes with the failure; false when the future was already done. */
    public synchronized boolean setException(Throwable throwable) {
        if (done) {
            return false;
        }
        failure = throwable;
        done = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isDone() {
        return done;
    }

    /** Waits for the result; a failure is thrown wrapped in an ExecutionException. */
    public synchronized Object get() throws InterruptedException, java.util.concurrent.ExecutionException {
        while (!done) {
            wait();
        }
        if (failure != null) {
            throw new java.util.concurrent.ExecutionException(failure);
        }
        return value;
    }
}
