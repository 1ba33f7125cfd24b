package com.elralor.sdk;

/**
 * An OnFailureListener under the name TaskCompletionCounter uses.
 */
public interface FailureListener extends OnFailureListener {
}
