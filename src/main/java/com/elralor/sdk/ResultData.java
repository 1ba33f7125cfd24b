package com.elralor.sdk;

/**
 * The outcome of an asynchronous operation, handed to a Callback once the operation completes.
 */
public abstract class ResultData {
}
