package com.elralor.sdk;

/**
 * The outcome of an asynchronous operation, handed to a Callback once the operation completes.
 */
public abstract class ResultData {
    /** The result; throws when the operation failed. */
    public abstract Object getResult();

    /** The failure, or null. */
    public abstract Exception getException();

    /** Tells listener (an OnSuccessListener) the result on executor once the operation succeeds. */
    public abstract ResultData addOnSuccessListener(java.util.concurrent.Executor executor, Object listener);

    /** Tells listener (an OnFailureListener) the failure on executor once the operation fails. */
    public abstract ResultData addOnFailureListener(java.util.concurrent.Executor executor, Object listener);
}
