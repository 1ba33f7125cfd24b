package com.elralor.sdk;

/**
 * An OnSuccessListener under the name the task listeners (TaskCompletionCounter ...) use.
 */
public interface SuccessListener extends OnSuccessListener {
}
